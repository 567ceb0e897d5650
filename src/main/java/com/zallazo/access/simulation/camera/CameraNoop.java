/*
 * Provides one static method that returns at once and has no effect.
 */
package com.zallazo.access.simulation.camera;

public final class CameraNoop {
    /**
     * No-op
     */
    public static void doNothing() {
        return;
    }
}
