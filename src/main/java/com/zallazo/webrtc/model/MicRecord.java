package com.zallazo.webrtc.model;

/**
 * Microphone settings handed to AWebRtcListener.onMicroPhoneSet. No code in this SDK fills or
 * reads it yet, so it carries no fields.
 */
public class MicRecord {
}
