/*
 * Tells each non-null state listener that the account was signed in elsewhere.
 */
package com.zallazo.business.webrtcsdk.apiImpl

/**
 * 顶号回调
 */
internal fun TelriBexImpl.notifyKickEachOther() {
    for (mTelriBexStateListener in mTelriBexStateListeners) {
        mTelriBexStateListener?.onKickEachOther()
    }
}
