/*
 * Maps a socket state string to listener callbacks. "success" sends a request and then reports
 * success with the current config; "error" and "close" both report the reason.
 */
package com.zallazo.business.webrtcsdk.apiImpl

/**
 * socket连接结果回调
 */
internal fun TelriBexImpl.handleSocketConnectionChanged(state: String, reason: String?) {
    // Any other state string matches no branch and is ignored.
    when (state) {
        "success" -> {
            // Runs before listeners are told, so they hear of success only after the request is
            // issued.
            sendRequest()
            for (mTelriBexStateListener in mTelriBexStateListeners) {
                mTelriBexStateListener?.onSocketSuccess(mTelriBexConfig)
            }
        }

        "error", "close" -> {
            for (mTelriBexStateListener in mTelriBexStateListeners) {
                mTelriBexStateListener?.onSocketError(reason)
            }
        }
    }
}
