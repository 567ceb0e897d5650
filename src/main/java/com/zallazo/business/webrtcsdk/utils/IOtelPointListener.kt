/*
 * Callback that receives an OtelPointData, possibly null, when a point finishes.
 */
package com.zallazo.business.webrtcsdk.utils

interface IOtelPointListener {
    fun onPointFinish(otelPointData:OtelPointData?)
}
