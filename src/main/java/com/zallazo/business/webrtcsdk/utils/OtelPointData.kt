/*
 * Holds one trace's identifiers and an ordered list of recorded points. Being a data class, its
 * equals and toString cover only the constructor fields and leave out the list.
 */
package com.zallazo.business.webrtcsdk.utils

data class OtelPointData(
    val job: String,
    var traceId: String,
    val serverType: String,
    val userId: String,
    var phoneId: String
) {

    private val data = ArrayList<PointData?>()

    fun addPointData(pointData: PointData?) {
        data.add(pointData)
    }

    fun clearPointData() {
        data.clear()
    }
}
