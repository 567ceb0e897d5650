/*
 * Reads per-app network byte counters for this process's uid. The constructor takes a baseline
 * received-byte count, and each getNetSpeed call measures against the previous reading and then
 * moves the baseline forward.
 */
package com.zallazo.business.webrtcsdk.utils

import android.net.TrafficStats
import android.os.Process
import android.util.Log

class TrafficStatsUtils {

    private var preRxBytes: Long = 0
    init {
        preRxBytes = TrafficStats.getUidRxBytes(Process.myUid())
    }

    /**
     * check the app total internet traffic.
     */
    fun getAppTotalInternetTraffic() {
        val myUid = Process.myUid()
        val totalTxBytes = TrafficStats.getUidTxBytes(myUid)
        val totalRxBytes = TrafficStats.getUidRxBytes(myUid)
        Log.e("TAG", " totalTxBytes = $totalTxBytes,totalRxBytes = $totalRxBytes")
    }

    fun getNetSpeed(): Double {
        val nowTotalRxBytes = TrafficStats.getUidRxBytes(Process.myUid())
        // The byte delta is halved with Long division, so the result is per second only when calls
        // are two seconds apart; for example, 4097 bytes gives 2048, which returns 2.0.
        val l = (nowTotalRxBytes - preRxBytes) / 2
        preRxBytes = nowTotalRxBytes
        return (l / 1024.0)
    }

    interface OnCalculateNetSpeedListener {
        fun onSpeed(curNetSpeed: Double)
    }
}
