/*
 * Fetches the state report once and passes that same instance, possibly null, to each state
 * listener.
 */
package com.zallazo.business.webrtcsdk.apiImpl

/**
 * 状态报告更新回调
 */
internal fun TelriBexImpl.notifyStateReportUpdate() {
    val report = getStateReport()
    for (mTelriBexStateListener in mTelriBexStateListeners) {
        mTelriBexStateListener?.onStateReportUpdate(report)
    }
    if (mSurfaceView != null) {
        mSurfaceView?.context
    } else {
        mTextureView?.context
    }
}
