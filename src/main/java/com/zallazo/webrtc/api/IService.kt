/*
 * Abstract base for the signaling side of a call. A subclass must supply a camera id, a render
 * surface and a context, and may override the senders for offer, answer and candidate data and the
 * handlers for incoming messages. Each handler takes a sender id and a JSON payload, except
 * onRespDataReceived. Only the three send methods declare JSONException, and each open member is
 * an empty default.
 */
package com.zallazo.webrtc.api

import android.content.Context
import org.json.JSONException
import org.json.JSONObject
import org.webrtc.SurfaceViewRenderer

abstract class IService {
    /**
     * These three getters match the argument types of IPeer.setLocalVideoCapture and are the only
     * members a subclass must implement.
     */
    abstract fun getCameraId(): Int

    abstract fun getLocalSurfaceViewRender(): SurfaceViewRenderer?

    abstract fun getContext(): Context?

    @Throws(JSONException::class)
    open fun sendOfferData(sdp: String, type: String) {
    }

    @Throws(JSONException::class)
    open fun sendAnswerData(sdp: String, type: String) {
    }

    @Throws(JSONException::class)
    open fun sendCandidateData(sdp: String, mid: String, sdpMLineIndex: String) {

    }

    open fun volumeStreamSync(msg: String) {
    }

    open fun sendUserExitMessage() {
    }

    open fun onRespDataReceived(payload: JSONObject) {
    }

    open fun onOfferDataReceived(fromId: String, payload: JSONObject) {
    }

    open fun onAnswerDataReceived(fromId: String, payload: JSONObject) {
    }

    open fun onCandidateDataReceived(fromId: String, payload: JSONObject) {
    }

    open fun onKickoutDataReceived(fromId: String, payload: JSONObject) {
    }

    open fun onErrorDataReceived(fromId: String, payload: JSONObject) {
    }

    open fun onSrsRespDataReceived(fromId: String, payload: JSONObject) {
    }
}
