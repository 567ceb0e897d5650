/*
 * Callbacks through which the WebRTC layer reports signaling responses, errors, peer and ICE
 * connection changes, data channel traffic, camera, microphone, kick-out and socket events. Most
 * members have empty defaults, so an implementor overrides only what it needs. Five are abstract
 * and must always be implemented: onStateReportUpdate, onSrsResponseReceived, onShowLoadingAnim,
 * replaceCandidate and onKickEachOther.
 */
package com.zallazo.webrtc.listener

import com.zallazo.webrtc.model.MicRecord
import org.json.JSONObject
import org.webrtc.DataChannel
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.RtpReceiver

interface AWebRtcListener {
    fun onStateReportUpdate()
    fun onSrsResponseReceived(payload: JSONObject)
    fun onShowLoadingAnim()
    fun onErrorReceived(id: String, errCode: Int, errMsg: String){}

    fun onDataChannelMsgReceived(message: String?){}

    fun onConnectionChanged(state: PeerConnection.PeerConnectionState){}

    fun onIceConnectionChanged(state: PeerConnection.IceConnectionState){}

    fun onDataChannelStateChanged(state: DataChannel.State){}

    fun onConnectStatusChange(connectStatus: Int){}

    /**
     * This is the only callback that returns a value, so every implementor must hand back a String
     * for the SDP text it receives.
     */
    fun replaceCandidate(sdp: String):String

    fun onCameraOpen(width: Int, height: Int, fps: Int, cameraId: Int) {}
    fun onCloseCamera() {}

    fun onRemoteTrackAdd(rtpReceiver: RtpReceiver?, mediaStreams: Array<out MediaStream>?){}

    fun onKickEachOther()

    fun onRoomKickOut(userId: String?){}

    fun onMicroPhoneSet(micRecord: MicRecord){}

    fun onMicroPhoneOpen(){}

    fun onMicroPhoneClosed(){}

    //设备被使用
    fun onDeviceIsUsed(deviceId: String, isUsed: Boolean, sdkVersion: String){}

    fun onSocketConnectionChanged(state:String, code: Int, reason: String?){}
}
