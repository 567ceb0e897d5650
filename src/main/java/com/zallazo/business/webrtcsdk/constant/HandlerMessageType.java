/*
 * Defines int message codes one through six in a holder. Its private constructor leaves INSTANCE
 * as the only instance.
 */
package com.zallazo.business.webrtcsdk.constant;

public final class HandlerMessageType {

    private HandlerMessageType() {
    }


    public static final int START_PHONE = 1;
    public static final int SURFACE_CREATE = 2;
    public static final int SURFACE_DESTROY = 3;
    public static final int INJECT_KEY = 4;

    public static final int PAUSE_REMOTE_VIDEO = 5;
    public static final int RESUME_REMOTE_VIDEO = 6;

    public static final HandlerMessageType INSTANCE = new HandlerMessageType();
}
