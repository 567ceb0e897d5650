/*
 * Names of the WebSocket message types (offer, answer, candidate, kickout and others), kept as
 * string constants.
 */
package com.zallazo.webrtc.constant;

import org.jetbrains.annotations.NotNull;

public final class WebSocketMessageType {
    @NotNull
    public static final String RESPONSE = "response";
    @NotNull
    public static final String ERROR = "error";
    @NotNull
    public static final String OFFER = "offer";
    @NotNull
    public static final String ANSWER = "answer";
    @NotNull
    public static final String CANDIDATE = "candidate";
    @NotNull
    public static final String KICKOUT = "kickout";
    @NotNull
    public static final String SRS_RESPONSE = "srsresponse";
    @NotNull
    public static final WebSocketMessageType INSTANCE = new WebSocketMessageType();
    /**
     * The private constructor leaves INSTANCE as the only instance, and it carries no state
     * because every other member is static.
     */
    private WebSocketMessageType() {
    }
}
