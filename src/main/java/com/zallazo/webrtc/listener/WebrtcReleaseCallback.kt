/*
 * A single-method fun interface, so IWebRtc.release can take a lambda.
 */
package com.zallazo.webrtc.listener

fun interface WebrtcReleaseCallback {
    fun onWebrtcReleaseFinish()

}
