/*
 * Builds a camera2 SessionConfiguration through one static method. The method passes its session
 * type, output configurations, executor and state callback straight to the platform constructor.
 */
package com.zallazo.access.simulation.camera;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.params.OutputConfiguration;
import android.hardware.camera2.params.SessionConfiguration;

import java.util.List;
import java.util.concurrent.Executor;

public final class SessionConfigurationFactory {

    public static SessionConfiguration createSessionConfiguration(int sessionType,
                                                           List<OutputConfiguration> outConfigurations,
                                                           Executor executor, CameraCaptureSession.StateCallback stateCallback) {

        // The platform SessionConfiguration class exists from API 28, so callers need that level.
        return new SessionConfiguration(sessionType, outConfigurations, executor, stateCallback);
    }

}
