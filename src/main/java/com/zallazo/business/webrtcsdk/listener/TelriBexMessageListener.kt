/*
 * Single-method callback that receives a cloud message as a String; a lambda can implement it.
 */
package com.zallazo.business.webrtcsdk.listener

fun interface TelriBexMessageListener {
    fun onReceiveCloudMessage(message: String)
}
