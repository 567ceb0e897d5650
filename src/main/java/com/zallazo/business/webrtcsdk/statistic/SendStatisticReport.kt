/*
 * Exposes a companion-level send entry point that takes report content as a string together with a
 * TelriBexConfig.
 */
package com.zallazo.business.webrtcsdk.statistic

import com.zallazo.business.webrtcsdk.config.TelriBexConfig

/**
 * 发送统计数据
 */
class SendStatisticReport {
    companion object {
        private const val TAG = "SendStatisticReport"

        fun send(content: String, telriBexConfig: TelriBexConfig) {

        }

    }
}
