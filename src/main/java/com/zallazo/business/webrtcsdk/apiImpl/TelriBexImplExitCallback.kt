/*
 * Receives the WebRTC full-release callback and relays it as onExitTelriBex to each non-null state
 * listener of the given TelriBexImpl.
 */
package com.zallazo.business.webrtcsdk.apiImpl

import com.zallazo.webrtc.listener.WebrtcReleaseCallback

/**
 * webrtc 彻底释放回调
 */
class TelriBexImplExitCallback(private val impl: TelriBexImpl) : WebrtcReleaseCallback {
    override fun onWebrtcReleaseFinish() {
        for (mTelriBexStateListener in impl.mTelriBexStateListeners) {
            mTelriBexStateListener?.onExitTelriBex()
        }
    }
}
