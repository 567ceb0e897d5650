/*
 * Forwards an integer connection status to each registered state listener, skipping null entries.
 */
package com.zallazo.business.webrtcsdk.apiImpl

/**
 * 连接状态
 */
internal fun TelriBexImpl.notifyConnectStatusChange(connectStatus: Int) {
    for (mTelriBexStateListener in mTelriBexStateListeners) {
        mTelriBexStateListener?.onConnectStatusChange(connectStatus)
    }
}
