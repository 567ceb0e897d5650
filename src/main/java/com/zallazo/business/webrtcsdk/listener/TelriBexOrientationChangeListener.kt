/*
 * Single-method callback that reports an orientation change as an Int; a lambda can implement it.
 */
package com.zallazo.business.webrtcsdk.listener

fun interface TelriBexOrientationChangeListener {

    fun onOrientationChange(orientation: Int)
}
