package com.zallazo.business.webrtcsdk.utils

/**
 * One trace point of OTELUtils: when it happened, the request time as text, its kind and content.
 */
data class PointData(
    val timestamp: Long,
    val reqTime: String,
    val requestType: String,
    val requestContent: String
)
