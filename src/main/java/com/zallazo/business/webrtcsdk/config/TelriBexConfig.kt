package com.zallazo.business.webrtcsdk.config

import com.zallazo.access.simulation.sensor.SensorConfig
import com.zallazo.business.webrtcsdk.api.IAppAndOSMessageController
import com.zallazo.business.webrtcsdk.constant.FecMode
import com.zallazo.business.webrtcsdk.model.CPHMediaCommon
import com.zallazo.business.webrtcsdk.view.MySurfaceViewRender

/**
 * Everything one cloud-phone session needs, handed to ITelriBex.startTelriBex / setTelriBexConfig
 * and read by WebRtcClient through TelriBexManager: where to connect (wsSocketAddress), who
 * connects to which phone (userId, instanceId, deviceId, cloudId, token, traceId), what to ask for
 * (phyWidth/phyHeight, videoParams, isSupportH265, fecMode, ...) and the session's view state.
 */
class TelriBexConfig {
    /** Written by TelriBexImpl ("1.1.26.0001"), read by getSelfVersion(). */
    var sdkVersion: String? = null
    /** The cloud side's version from the "response" message, read by getCloudVersion(). */
    var cloudSdkVersion: String? = null

    /** Signalling WebSocket URL. */
    var wsSocketAddress: String? = null
    /** User id: key of the Peer in WebRtcClient and "userid" of the request. */
    var userId: String = ""
    /** Cloud phone instance: "peerid" of the request, matched against error ids. */
    var instanceId: String? = null
    /** "deviceid" of the request; null sends a random client id. */
    var deviceId: String? = null
    var cloudId: String? = null
    var token: String? = null
    /** "msgid" of the request (trace id of the session). */
    var traceId: String? = null

    /** Physical resolution asked for; a missing width is 720, a missing height derives it from the view. */
    var phyWidth: Int? = null
    var phyHeight: Int? = null
    /** Encoder settings sent in the request; without them no request is sent. */
    var videoParams: CPHMediaCommon.VideoParams? = CPHMediaCommon.VideoParams()
    /** true asks for a shared (SRS) session: type "srsrequest", no resolutions. */
    var isSrsRequest: Boolean? = false
    var isSupportH265: Boolean? = false
    /** A FecMode value; FecMode.noFec (-1) leaves "fecType" out of the request. */
    var fecMode: Int? = FecMode.noFec
    /** true: the cloud camera's frames go over the data channel ("cameraDataType" 1) instead of a video track. */
    var cameraUseDC: Boolean? = false

    /** Hardware video codecs (else software), and WebRTC's own log to logcat. */
    var useHardware: Boolean = true
    var enableLogToDebugOutput: Boolean = false

    /** Touch messages carry "orientation": 1 when true, else 0 (TouchUtils). */
    var isYnDevice: Boolean? = false
    /** Turn a texture-view render by -90 degrees when the cloud phone reports landscape. */
    var needRotate: Boolean? = false
    /** Remote audio plays only when this is false. */
    var muteEnable: Boolean? = false
    /** When set (non-empty), the remote video track is not attached to the render view. */
    var streamUrl: String? = null
    /** Stats poll interval in ms (StatisticHandler; null = 2000). */
    var stateReportDelay: Long? = null

    /** Which device sensors are mirrored to the cloud phone (null = SensorConfig defaults). */
    var sensorConfig: SensorConfig? = null
    /** Render view of the local camera track, released on exit. */
    var localSurfaceViewRender: MySurfaceViewRender? = null
    /** Bridge for cloud-OS messages the SDK does not handle itself. */
    var appAndOSMessageController: IAppAndOSMessageController? = null

    /** Sizes of the render view of this session. */
    var surfaceViewInfo: SurfaceViewInfo? = SurfaceViewInfo()

    /**
     * Display size the touch coordinates are scaled to (the view's measured size rounded down to a
     * multiple of 8), the view's size, and whether the previous session's surface is gone:
     * TelriBexImpl waits while mIsSurfaceDestroyed is false before it starts, then clears it, so it
     * starts out true.
     */
    class SurfaceViewInfo {
        var mDisplayWidth: Int = 0
        var mDisplayHeight: Int = 0
        var mViewWidth: Int = 0
        var mViewHeight: Int = 0
        var mIsSurfaceDestroyed: Boolean = true
    }
}
