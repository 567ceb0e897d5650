/*
 * Int codes for why a reconnect happens: 0 manual, 1 network error, 2 network change; INSTANCE
 * holds no state.
 */
package com.zallazo.webrtc.rtc;

import org.jetbrains.annotations.NotNull;

public final class ReconnectReason {
    public static final int REASON_MANUAL = 0;
    public static final int REASON_NETWORK_ERROR = 1;
    public static final int REASON_NETWORK_CHANGE = 2;

    @NotNull
    public static final ReconnectReason INSTANCE = new ReconnectReason();

    private ReconnectReason() {
    }
}
