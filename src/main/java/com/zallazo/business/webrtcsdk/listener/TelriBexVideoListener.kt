package com.zallazo.business.webrtcsdk.listener

/**
 * Video-side hooks of the SDK (ITelriBex.registerVideoListener).
 */
interface TelriBexVideoListener {
    /**
     * Gets each ICE candidate line the signalling server sends and returns the one to add to the
     * peer connection; null keeps the original (TelriBexImpl falls back to the input).
     */
    fun onReplayCandidate(sdp: String): String?
}
