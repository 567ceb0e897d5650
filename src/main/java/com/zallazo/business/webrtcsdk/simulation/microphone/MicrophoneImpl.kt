package com.zallazo.business.webrtcsdk.simulation.microphone

import android.util.Log
import com.zallazo.business.webrtcsdk.model.DataChannelBuffer

/**
 * Microphone simulation messages of the cloud phone (type 1001, devicetype 2). The local audio
 * track is started from the offer SDP (AWebRtcClient.onOfferDataReceived); what each optType asks
 * for is not known from this code, so the messages are only logged.
 */
object MicrophoneImpl {
    private const val TAG = "MicrophoneImpl"

    @JvmStatic
    fun onMicrophoneMsgReceived(optType: Double?, message: MutableMap<String, Any?>, buffer: DataChannelBuffer) {
        Log.w(TAG, "microphone message not handled: opttype=$optType message=$message")
    }
}
