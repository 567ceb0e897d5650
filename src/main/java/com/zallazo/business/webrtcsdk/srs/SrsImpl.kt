package com.zallazo.business.webrtcsdk.srs

import android.util.Log
import com.zallazo.business.webrtcsdk.model.DataChannelBuffer

/**
 * Shared viewing (SRS) messages on the data channel: 2001 share join / live, 2002 room messages
 * with a subtype. Their content (users entering and leaving, roles, see SrsUserBean and
 * WebRtcListener.onUserEnter/onUserExited/onSrsRoleChange) is not known from this code, so they
 * are only logged.
 */
object SrsImpl {
    private const val TAG = "SrsImpl"

    @JvmStatic
    fun onShareJoinOrLiveReceived(buffer: DataChannelBuffer) {
        Log.w(TAG, "share join/live message not handled: ${buffer.message}")
    }

    @JvmStatic
    fun onRoomMessageDcReceived(subType: Double, buffer: DataChannelBuffer) {
        Log.w(TAG, "room message not handled: subtype=$subType ${buffer.message}")
    }
}
