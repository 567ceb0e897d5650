/*
 * Plays a remote stream over WebRTC as a YSDataSource, from one-time native setup through
 * per-session client handling. The static init and initWebrtc path either just loads the native
 * library or runs an InitTask, retrying some failures before reporting one result. Per instance,
 * onCreateWebrtcClient builds a WebrtcClient bound to the renderer. Remote SDP and ICE candidates
 * that arrive before a client exists are kept in pending fields and replayed once it does.
 * onWebrtcMessage routes client events (stats, rtt, answer SDP, ICE state) into a shared StatsInfo
 * and out to the listeners, and stop, reconnect and re-create all go through releaseWebrtcClient,
 * which shares a class-wide lock with client creation.
 */
package com.smart.play.webrtc;

import android.app.Application;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;

import com.smart.base.DefaultPlayerListener;
import com.smart.base.EventListener;
import com.smart.base.PlayInfo;
import com.smart.base.core.DelayTimeUtils;
import com.smart.base.core.ErrorMessages;
import com.smart.base.core.PlayStats;
import com.smart.base.core.SdkLogger;
import com.smart.base.init.InitTask;
import com.smart.base.util.AppSettings;
import com.smart.log.YSLog;
import com.smart.play.PlayConfig;
import com.smart.play.YSDataSource;
import com.smart.play.webrtc.stats.StatsInfo;
import com.smart.play.webrtc.client.WebrtcClient;
import com.smart.play.webrtc.client.WebrtcClientListener;
import com.smart.videorender.metrics.RenderMetrics;
import com.smart.videorender.webrtc.drawer.SurfaceViewRenderer;
import com.smart.videorender.webrtc.widget.TouchListener;
import com.smart.videorender.webrtc.widget.WebRtcViewRender;
import com.smart.webrtc.IceCandidate;
import com.smart.webrtc.VideoDecoder;
import com.smart.webrtc.VideoDecoderWrapper;

import tracking.TrackingHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class WebrtcDataSource extends YSDataSource implements WebrtcClientListener, TouchListener {

    /**
     * Stays null until onCreateWebrtcClient runs with a non-null renderer, and returns to null in
     * releaseWebrtcClient. Callers check for null, so pause, resume, audio and stats requests do
     * nothing while no client exists.
     */
    private WebrtcClient webrtcClient = null;
    protected SurfaceViewRenderer renderer;
    /**
     * The audio choice last made through audioPauseOrResume. It is kept so a newly created client
     * and resume() can apply it. It starts false, so audio stays off until
     * audioPauseOrResume(true).
     */
    private boolean audioResumed;
    /**
     * Process-wide flag set after a successful native load or InitTask result. Once it is set,
     * later initWebrtc calls return code 0 at once.
     */
    private static boolean sInitialized;
    /**
     * Carried as arg1 of the create message. It is 1 for the first client and is pre-incremented
     * on each onReCreateWebrtcClient, so the second client carries 2.
     */
    private int clientNum = 1;

    /**
     * Volatile because the render callback writes it while the stats handler reads it. It only
     * gates the throttled pre-first-frame stats log.
     */
    private volatile boolean firstFrameRendered;
    /**
     * The latest remote candidate or SDP received while no client existed. A new arrival
     * overwrites the old one, so at most one of each is replayed.
     */
    private String pendingCandidate = null;
    private String pendingSdp = null;
    /**
     * Gives replaceCandidateAddress its server address and handleDisconnect its stream check.
     * Cleared in stop.
     */
    private PlayInfo playInfo;

    //IceConnectState连接失败，重连次数
    private int iceReconnectNum = 0;
    /**
     * Set false for each new client and true on "iceConnectConnected". aAVTransReq refuses with -1
     * until it is true.
     */
    private boolean isIceConnected = false;
    /**
     * Read only in initWebrtc, so it must be set before that call to take effect.
     */
    private static Boolean loadSoOnly = false;

    /**
     * Starts at 10 so the first stats report before the first frame is logged at once (++ gives 11
     * >= 3). After that the counter resets to 0 and every third report is logged.
     */
    private int statsLogCounter = 10;
    private int performanceLogCounter = 1;

    @Override
    public void dispatchTouchEvent(MotionEvent event, boolean isOutSide) {
        // Hands raw touch input to TouchDispatcher, passing this source as the target.
        TouchDispatcher.dispatch(event, isOutSide, this);
    }

    public static void setLoadSoOnly(boolean loadSoOnly) {
        WebrtcDataSource.loadSoOnly = loadSoOnly;
    }

    /**
     * 初始化
     */
    public static void init(Application application, int level, boolean enableTurnStun, boolean p2pBestPriority, String corpId, String userId, String token, Boolean using64BitSo, final EventListener listener) {

        AppSettings.application = application;

        //进行上报数据配置
        SdkLogger.setReportUrl("https://tracking.example/bd-collector/deme/collect.html");

        // Starts the first attempt with no InitTask, so initWebrtc creates one. The wrapper calls
        // WebrtcClient.prepare only on code 0 and then forwards every code to the caller's
        // listener.
        initWebrtc(application, corpId, userId, token, using64BitSo, 1, null, new EventListener() {
            @Override
            public void onEvent(int errCode, String msg) {
                if (errCode == 0) {
                    if (application != null) {
                        WebrtcClient.prepare(application);
                    }
                }
                if (null != listener) listener.onEvent(errCode, msg);
            }
        });
    }

    private static void onInitResult(int attempt, Boolean using64BitSo, Application application, String corpId, String userId, String token, InitTask finalTask, EventListener listener, int resultCode, String msg) {
        YSLog.e("YSDataSourceWebrtc", "initCallBack resultCode: " + resultCode + ", msg: " + msg);
        // Retries only a 60500001 result whose message contains "-11", while attempt is below 3.
        // Starting from attempt 1, that allows at most three starts: 1 and 2 retry, and 3 falls
        // through to the final report.
        if (resultCode == 60500001
                && !TextUtils.isEmpty(msg)
                && msg.contains("-11")
                && attempt < 3) {
            // Keeps the caller's library width unless the message names the 64-bit/32-bit
            // mismatch, in which case the next attempt asks for the 32-bit library.
            boolean next64Bit = using64BitSo;
            if (msg.contains("64-bit instead of 32-bit")) {
                next64Bit = false;
            }
            YSLog.e("YSDataSourceWebrtc", "using64Bitso : " + next64Bit);
            // Reuses the same InitTask and listener, so the listener hears only the final outcome,
            // never the failures that were retried.
            initWebrtc(application, corpId, userId, token, next64Bit, attempt + 1, finalTask, listener);
        } else {
            // Only code 0 sets sInitialized. Failures are logged and leave the flag clear, so a
            // later init call starts over.
            if (resultCode != 0) {
                SdkLogger.logErrorMessage(60500001, msg);
            } else {
                sInitialized = true;
            }

            if (listener != null) {
                listener.onEvent(resultCode, msg);
            }

            // Runs only on the terminal result, so the task shared across retries is finished
            // once.
            finalTask.finish();
        }
    }

    /**
     * attempt counts tries for the retry limit in onInitResult. finalTask is null on the first
     * call and carries the running task on retries.
     */
    public static void initWebrtc(Application application, String corpId, String userId, String token, Boolean using64BitSo, int attempt, InitTask finalTask, EventListener listener) {

        if (sInitialized) {
            if (listener != null) listener.onEvent(0, "webrtc Already initialized!");
            return;
        }

        AppSettings.application = application;

        // Library-only path: success marks the process initialized. A load failure records error
        // info and reports 60500001 without setting the flag, so a later call can try again.
        if (loadSoOnly) {
            try {
                System.loadLibrary("jingle_peerconnection_so");
                Log.d("YSDataSourceWebrtc", "loadSo, jingle_peerconnection_so ok!");
            } catch (Throwable t) {
                t.printStackTrace();
                PlayStats.setErrorInfo(ErrorMessages.getErrorMessage(8));
                SdkLogger.logErrorMessage(60500001, "errCode\uff1a-12, info: can't find so");
                if (null != listener) {
                    listener.onEvent(60500001, "errCode\uff1a-12, info: can't find so");
                }
                return;
            }
            sInitialized = true;
            if (listener != null) listener.onEvent(0, "load webrtc so!");
            return;
        }

        // Creates a task only on the first attempt, so every retry starts and finishes the same
        // instance.
        final InitTask initTask = finalTask == null ? new InitTask() : finalTask;
        // The lambda captures this attempt's number and library flag, so onInitResult can decide
        // on a retry from them.
        initTask.start(corpId, userId, token, using64BitSo , false, 2, application, (resultCode, msg) -> onInitResult(attempt, using64BitSo, application, corpId, userId, token, initTask, listener, resultCode, msg));
    }


    /**
     * Locks the instance for the pending fields and the class for client creation. The class lock
     * is shared with releaseWebrtcClient, so creation and release are serialized across all
     * instances. clientNum is only logged. The method does nothing without a renderer or when a
     * client already exists, so a repeated call is harmless.
     */
    @Override
    public synchronized void onCreateWebrtcClient(int clientNum) {
        synchronized (WebrtcDataSource.class) {
            YSLog.d("YSDataSourceWebrtc", "onCreateWebrtcClient num: " + clientNum);
            if (null == renderer) return;
            if (null == webrtcClient) {

                webrtcClient = new WebrtcClient(WebrtcDataSource.this);
                // Marks "no previous frame" so the first decoded frame of a new client adds no
                // interval.
                lastFrameTime = -1;
                webrtcClient.init(AppSettings.application, new VideoDecoder.ClientCallback() {
                    @Override
                    public void onDecodedFrame() {
                        // Records the gap between consecutive decoded frames. For example, frames
                        // at 1000 ms and 1033 ms add 33; a stored value of -1 or 0 is skipped.
                        long curTs = System.currentTimeMillis();
                        if (lastFrameTime > 0) {
                            int diff = (int) (curTs - lastFrameTime);
                            TrackingHelper.addFrameInterval(sdkTrackingData, diff);
                        }
                        lastFrameTime = curTs;
                    }

                    @Override
                    public void onDecodedNotify(int type, String content) {
                        //type:0\u5f53\u524d\u89e3\u7801\u5e27\u7684\u5c3a\u5bf8\u4fe1\u606f
                        if (type == 0) {
                            if (baseInfo != null) {
                                baseInfo.setFrameSizeInfo(content);
                            }
                        }
                    }
                });
                if (null != renderer) {
                    webrtcClient.setRenderer(renderer);
                }
                //应该传递之前用户设置的参数
                webrtcClient.setAudioEnabled(audioResumed);
                // A new client has not yet connected, so aAVTransReq is blocked again until its
                // ICE state reports connected.
                isIceConnected = false;
                // Replays the SDP before the candidate, because WebRTC accepts candidates only
                // after a remote description is set. The calls re-enter synchronized methods on
                // the lock already held, and each clears its pending field once delivered.
                if (!TextUtils.isEmpty(pendingSdp)){
                    onWebrtcSdp(pendingSdp);
                }
                if (!TextUtils.isEmpty(pendingCandidate)){
                    onWebrtcCandidate(pendingCandidate);
                }
            }
        }
    }

    @Override
    public synchronized void onWebrtcSdp(String sdp) {
        pendingSdp = sdp;
        YSLog.d("YSDataSourceWebrtc", "onWebrtcSdp len: " + sdp.length() + ", sdp: " + sdp);
        if (!TextUtils.isEmpty(sdp) && null != webrtcClient) {
            pendingSdp = null;
            webrtcClient.setRemoteSdp(sdp);
        }
    }

    @Override
    public synchronized void onWebrtcCandidate(String iceInfo) {
        YSLog.d("YSDataSourceWebrtc", "onWebrtcCandidate candidate: " + iceInfo);
        pendingCandidate = iceInfo;
        if (!TextUtils.isEmpty(iceInfo) && null != webrtcClient) {
            pendingCandidate = null;
            try {
                JSONObject candidateObj = new JSONObject(iceInfo);
                String sdpMid = null;
                int sdpMlineIndex = -1;
                String candidate = null;
                if (candidateObj.has("mid")) {
                    sdpMid = candidateObj.getString("mid");
                }
                if (candidateObj.has("mlineindex")) {
                    sdpMlineIndex = candidateObj.getInt("mlineindex");
                }
                if (candidateObj.has("candidate")) {
                    candidate = candidateObj.getString("candidate");
                    // 用服务器信息中的地址替换候选地址
                    if (mApiLevel == 3) {
                        candidate = replaceCandidateAddress(candidate);
                    }
                }
                webrtcClient.addIceCandidate(new com.smart.webrtc.IceCandidate(sdpMid, sdpMlineIndex, candidate));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFirstFrameRendered() {
        YSLog.i("YSDataSourceWebrtc", "onFirstFrameRendered");
        firstFrameRendered = true;
        if (null != mListener) {
            RenderMetrics metrics = RenderMetrics.getInstance();
            mListener.onFirstFrame(null, metrics.getRenderWidth(), metrics.getRenderHeight());
        }
        PlayConfig.setLowLatency(true);
        if (internalListener != null) {
            internalListener.onStatusEvent("firstVideoStream", "first frame");
        }
    }

    /**
     * Finds the first IPv4 address followed by whitespace and port digits, for example "<ip>
     * 50000". If the first server is valid with a non-empty udpHost and a udpPort above 0, such as
     * host H and port 3478, that text becomes "H 3478". String.replace swaps every occurrence of
     * the matched text. With no match or no usable server, the candidate is returned unchanged.
     */
    private String replaceCandidateAddress(String candidate){
        if (!TextUtils.isEmpty(candidate) && playInfo != null) {
            // 正则表达式匹配IP地址和端口号
            String ipPortPattern = "(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\s+\\d+";
            Pattern pattern = Pattern.compile(ipPortPattern);
            Matcher matcher = pattern.matcher(candidate);
            String targetIpPort = null;

            if (matcher.find()) {
                targetIpPort = matcher.group();
            }

            if(!TextUtils.isEmpty(targetIpPort) && playInfo != null){
                PlayInfo.ServerInfo[] servers = playInfo.getServers();
                String tmpHost = null;
                int tmpPort = 0;

                if(servers != null && servers.length >0){
                    PlayInfo.ServerInfo serverInfo = servers[0];
                    if(serverInfo != null && serverInfo.valid){
                        if(!TextUtils.isEmpty(serverInfo.udpHost) && serverInfo.udpPort > 0){
                            tmpHost = serverInfo.udpHost;
                            tmpPort = serverInfo.udpPort;
                        }
                    }
                }

                if(!TextUtils.isEmpty(tmpHost) && tmpPort > 0){
                    // 最终结果
                    String targetHostAndPort = tmpHost + " " + tmpPort;
                    candidate = candidate.replace(targetIpPort,targetHostAndPort);
                }
            }
        }

        return candidate;
    }

    @Override
    public int aAVTransReq(int playtype) {
        //上传播放类型
        YSLog.i("YSDataSourceWebrtc", "aAVTransReq playtype: " + playtype + ", isIceConnected: " + isIceConnected);
        if (isIceConnected) {
            return super.aAVTransReq(playtype);
        }

        return -1;
    }

    /**
     * Audio starts off and the error flag clear. A message with what 10001 and arg1 = clientNum
     * (1) is posted, and a WebRtcViewRender renderer gets this source as its touch target, so its
     * touch callbacks reach onTouchEvent.
     */
    public WebrtcDataSource(SurfaceViewRenderer renderer, int url, DefaultPlayerListener mListener) {
        super(url, mListener);
        this.renderer = renderer;
        audioResumed = false;
        isErrCodeReport = false;

        Message msg = Message.obtain();
        msg.what = 10001;
        msg.arg1 = clientNum;
        sendMessage(true, msg);
        if (renderer instanceof WebRtcViewRender) {
            ((WebRtcViewRender) renderer).setITouch(this);
        }
    }

    @Override
    public void pause() {
        if (null != webrtcClient) {
            //resume的只传递true
            webrtcClient.setMediaEnabled(false, false);
        }
    }

    @Override
    public void resume() {
        if (null != webrtcClient) {
            webrtcClient.setMediaEnabled(audioResumed, true);
        }
        
        lastFrameTime = -1;
    }


    @Override
    public void audioPauseOrResume(boolean isResume) {
        YSLog.i("YSDataSourceWebrtc", "audioPauseOrResume isResume: " + isResume);
        // Saved even without a client, so a client created later starts with this audio setting.
        audioResumed = isResume;
        //暂停或恢复音频
        if (null != webrtcClient) {
            webrtcClient.setAudioEnabled(isResume);
        }
    }

    /**
     * Created lazily by the first stats or play-info message. It is shared by the RTCStats, CRWI,
     * VideoReceiveStream and play-info handlers, so each one's values feed the same snapshot.
     */
    private StatsInfo stats;
    /**
     * Parses one JSON stats report. A video report fills the shared StatsInfo and publishes it,
     * while an audio report updates only its packet count.
     */
    private void handlerWebrtcStatus(String curInfo) {
        if (stats == null) {
            stats = new StatsInfo();
        }

        if (TextUtils.isEmpty(curInfo) || null == stats) {
            return;
        }

        try {

            //根据条件打印栈信息
            if (!firstFrameRendered && ++statsLogCounter >= 3) {
                YSLog.i("YSDataSourceWebrtc", "handlerWebrtcStatus info: " + curInfo);
                statsLogCounter = 0;
            }

            YSLog.i("YSDataSourceWebrtc", "handlerWebrtcStatus info: " + curInfo);
            JSONObject object = new JSONObject(curInfo);
            // The decoder name picks the codec label: H264 and video/avc by default, and H265 and
            // video/hevc when the name contains "hevc" (case-sensitive) or "h265" (any case). This
            // step runs only when baseInfo has decoder info.
            if (object.has("decoderImplementation")) {
                String decoderImplementation = object.getString("decoderImplementation");
                if (baseInfo != null && baseInfo.getDecoderInfo() != null) {
                    baseInfo.getDecoderInfo().setDecoderImplementation(decoderImplementation);

                    if (!TextUtils.isEmpty(decoderImplementation)) {
                        String codecName = "H264HardDecode";
                        String videoMime = "video/avc";

                        if (decoderImplementation.contains("hevc") || decoderImplementation.toLowerCase().contains("h265")) {
                            codecName = "H265HardDecode";
                            videoMime = "video/hevc";
                        }
                        if (baseInfo != null) {
                            baseInfo.setDecodeType(codecName);
                        }
                        if (internalListener != null) {
                            internalListener.onVideoMimeChanged(videoMime);
                        }
                    }
                }
            }
            if (object.has("mediaType")) {
                String mediaType = object.getString("mediaType");
                // Each field present in the report is copied into stats; absent fields keep their
                // old values, except the frame rate, which drops to 0. Doubles are cut by the
                // casts, so 29.97 fps becomes 29.
                if ("video".equals(mediaType)) {
                    long packetsReceived = 0;
                    long packetsLost = 0;
                    long framesDecoded = 0;
                    long framesDropped = 0;
                    long framesReceived = 0;
                    long bytesReceived = 0;
                    long lastPacketTime = 0;
                    int frameWidth = 0;
                    int frameHeight = 0;
                    int frameRate = 0;
                    if (object.has("packetsReceived")) {
                        packetsReceived = object.getLong("packetsReceived");
                        stats.setPacketsReceived(packetsReceived);
                    }
                    if (object.has("packetsLost")) {
                        packetsLost = object.getLong("packetsLost");
                        stats.setPacketsLost(packetsLost);
                    }
                    if (object.has("framesReceived")) {
                        framesReceived = object.getLong("framesReceived");
                        stats.setFramesReceived(framesReceived);
                        if (object.has("framesDecoded")) {
                            framesDecoded = object.getLong("framesDecoded");
                            if (object.has("framesDropped")) {
                                framesDropped = object.getLong("framesDropped");
                            }
                        }
                    }
                    if (object.has("frameWidth")) {
                        frameWidth = object.getInt("frameWidth");
                        stats.setFrameWidth(frameWidth);
                    }
                    if (object.has("frameHeight")) {
                        frameHeight = object.getInt("frameHeight");
                        stats.setFrameHeight(frameHeight);
                    }
                    if (object.has("framesDropped")) {
                        framesDropped = object.getLong("framesDropped");
                        stats.setFramesDropped(framesDropped);
                    }
                    if (object.has("bytesReceived")) {
                        bytesReceived = object.getLong("bytesReceived");
                        stats.setBytesReceived(bytesReceived);
                    }
                    if (object.has("lastPacketReceivedTimestamp")) {
                        lastPacketTime = (long)object.getDouble("lastPacketReceivedTimestamp");
                        stats.setLastPacketReceivedTime(lastPacketTime);
                    }
                    if (object.has("framesPerSecond")) {
                        frameRate = (int)object.getDouble("framesPerSecond");
                        stats.setFrameRate(frameRate);
                    } else {
                        stats.setFrameRate(0);
                    }
                    if (object.has("decoderImplementation")) {
                        PlayStats.setSdkVersion(object.getString("decoderImplementation"));
                    }

                    if (null != mListener && stats != null) {

                         // Averages decode time from the decoder's global counters: 300 ms over 10
                         // frames gives 30. The counters are then zeroed, so the next report
                         // averages only new frames. With no new frames, the previous decode time
                         // stays.
                         if(VideoDecoderWrapper.sDecodeNum > 0 && VideoDecoderWrapper.sDecodeTimeMs > 0) {
                             stats.setDecodeTime(VideoDecoderWrapper.sDecodeTimeMs / VideoDecoderWrapper.sDecodeNum);
                             VideoDecoderWrapper.sDecodeNum = 0;
                             VideoDecoderWrapper.sDecodeTimeMs = 0;
                         }

                        String netInfo = stats.toString();

                        if (++performanceLogCounter >= 1) {
                            YSLog.i("performance", stats.getDecodeTime()
                                    + ", " + stats.getUpRate()
                                    + ", " + stats.getReceiveBitrate()
                                    + ", " + (stats.getRtt() / 2)
                                    + ", " + stats.getDelayTime()
                                    + ", " + stats.getLossRate());

                            performanceLogCounter = 0;
                        }

                        // Publishes the derived delay, network level and decode frame rate to
                        // PlayStats and the loss rate to tracking data on each video report.
                        PlayStats.setPlayerUrl(DelayTimeUtils.parseDelayTime(netInfo));
                        PlayStats.setNetworkLevel(stats.getNetworkLevel());
                        PlayStats.setDecodeFrameRate(stats.getDecodeFrameRate());

                        TrackingHelper.setLossRate(sdkTrackingData, stats.getLossRate());

                        Log.d("YSDataSourceWebrtc", "handlerWebrtcStatus: netInfo=" + netInfo);
                        //首帧之后回回调消息
                        if (stats.getDecodeTime() > 0) {
                            mListener.onNetInfo(netInfo);
                        }
                    }
                } else if ("audio".equals(mediaType)) {
                    // For audio only, the packets-received count is stored, in spite of the
                    // variable's name.
                    long receiveBytes = 0;
                    if (object.has("packetsReceived")) {
                        receiveBytes = object.getLong("packetsReceived");
                        stats.setAudioPacketsReceived(receiveBytes);
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the text from the first "{ssrc:" onward as JSON, and a "decode_ms" value replaces the
     * decode time. If no RTCStats report has created stats yet, the value is discarded.
     */
    private void parseVideoRecvStreamInfo(String info) {
        if (TextUtils.isEmpty(info)) {
            return;
        }
        int index = info.indexOf("{ssrc:");
        if (index > 0) {
            String streamInfo = info.substring(index);
            try {
                JSONObject object = new JSONObject(streamInfo);
                if (object.has("decode_ms")) {
                    int decodeMs = object.getInt("decode_ms");
                    if (stats != null) {
                        stats.setDecodeTime(decodeMs);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    // 把换行符转义为字面的 \r 和 \n
    private String escapeLineBreaks(String receiverInfo) {
        // Other characters pass through unchanged. For example, "a\r\nb" (4 chars) becomes a\r\nb
        // spelled out in 6 chars.
        StringBuilder builder = new StringBuilder();
        for (int x = 0; x < receiverInfo.length(); x++) {
            char c = receiverInfo.charAt(x);
            if (c == '\r') {
                builder.append("\\r");
            } else if (c == '\n') {
                builder.append("\\n");
            } else {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    @Override
    public void onWebrtcMessage(String type, String msg) {
        // Dispatches client events by type string; unknown types are ignored.
        switch (type) {
            case "CRWI":
                handlerCRWI(msg);
                break;
            case "answerSdp":
                // At API level 4 the answer SDP's line breaks are escaped before it is sent.
                if (mApiLevel == 4) {
                    msg = escapeLineBreaks(msg);
                }
                YSLog.d("YSDataSourceWebrtc", "onWebRtcCallBack type: " + type + ", msg:length: " + msg.length());
                sendWebrtcSdp(msg);
                break;
            case "RTCStats":
                handlerWebrtcStatus(msg);
                break;
            case "VideoReceiveStream":
                parseVideoRecvStreamInfo(msg);
                break;
            case "iceConnectState":
                //ice重连失败之后，再重再连接，达到3次就不继续连了
                if ("iceConnectFailed".equals(msg) && iceReconnectNum < 3
                        && !isErrCodeReport
                ) {
                    ++iceReconnectNum;
                    YSLog.i("YSDataSourceWebrtc", "TYPE_ICE_CONNECT_FAILED, iceReconnectNum: " + iceReconnectNum);

                    requestReconnect();
                } else if ("iceConnectConnected".equals(msg)) {
                    // On connect, records state 0 and the time taken since baseInfo's start time.
                    if (baseInfo != null) {
                        baseInfo.setIceConnectState(0);
                        baseInfo.setIceConnectCost(System.currentTimeMillis() - baseInfo.getStartTime());
                    }
                    isIceConnected = true;
                }
                break;
        }
    }

    /**
     * Reads the integer between "rtt=" and the next comma, so "...rtt=127,..." gives 127. A
     * missing marker, missing comma or non-numeric value makes substring or parsing throw; the
     * exception is swallowed, and the previous rtt stays.
     */
    private void handlerCRWI(String info) {

        if (TextUtils.isEmpty(info)) {
            return;
        }
        try {
            int index = info.indexOf("rtt=");
            String tempStr = info.substring(index);
            index = tempStr.indexOf(",");
            tempStr = tempStr.substring(0, index);
            //rtt=127
            tempStr = tempStr.substring(4);
            int value = Integer.valueOf(tempStr);
            if (stats != null) {
                stats.setRtt(value);
            }
            YSLog.d("YSDataSourceWebrtc", "handlerCRWI rtt: " + value);
        } catch (Exception e) {

        }

    }

    @Override
    public void setYSPlayInfo(PlayInfo info) {
        playInfo = info;
    }

    @Override
    public void onGetWebrtcPlayInfo(String info) {
        if (!TextUtils.isEmpty(info)) {
            try {
                JSONObject object = new JSONObject(info);
                if (null == stats)
                    stats = new StatsInfo();
                if (object.has("upRate")) {
                    long upRate = object.getLong("upRate");
                    stats.setUpRate(upRate);
                }
                if (object.has("delayTime")) {
                    int delayTime = object.getInt("delayTime");
                    stats.setDelayTime(delayTime);
                    stats.setRtt(delayTime * 2);
                }
                if (object.has("lastDelayTime")) {
                    long lastDelayTime = object.getLong("lastDelayTime");
                    stats.setLastDelayTime(lastDelayTime);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public synchronized void stop() {
        YSLog.i("YSDataSourceWebrtc", "stop");
        releaseWebrtcClient();
        playInfo = null;
        iceReconnectNum = 0;
        isErrCodeReport = false;
        super.stop();
    }

    @Override
    public void onReconnect(int count, int nextTime) {

        if (null != mListener) {
            mListener.onReconnecting(count, nextTime);
        }

        releaseWebrtcClient();
    }

    @Override
    public void onGetWebrtcState() {
        if (null != webrtcClient) {
            webrtcClient.requestStats();
        }
        Message msg = Message.obtain();
        msg.what = 10002;
        sendMessageDelayed(false, msg, 1000);
    }

    @Override
    public void onVideoResolutionChanged(int w, int h, int rotation) {
        YSLog.i("YSDataSourceWebrtc", "onVideoResolutionChanged videoW: " + w + ", videoH: " + h + ", rotation: " + rotation);
        PlayStats.setResolution(w + " x " + h);
        if (null != mListener) {
            mListener.onVideoSizeChanged(w, h);
        }
    }

    @Override
    public void onIceCandidate(com.smart.webrtc.IceCandidate candidate) {
        iceReconnectNum = 0;
        YSLog.i("YSDataSourceWebrtc", "sendWebrtcCandidate");
        sendWebrtcCandidate(candidate.sdpMid, candidate.sdpMLineIndex, candidate.sdp);
        onGetWebrtcState();
    }

    @Override
    public void handleDisconnect(int errorCode, String message) {
        // When autoTcp is on and PlayConfig finds a valid stream for this error, a transport
        // change is reported instead of an error. Otherwise isErrCodeReport is set, which blocks
        // further ICE retries, and both listeners are told.
        if (autoTcp && PlayConfig.hasValidStream(errorCode, playInfo)) {
            //p2p 切p2p tcp
            PlayStats.setPlayState(errorCode);
            SdkLogger.logErrorWithLevel(504007, 1);
            YSLog.i("YSDataSourceWebrtc", "P2pChangeTcp");
            if (internalListener != null) {
                internalListener.onTransportChanged("p2pChangeP2pTcp", "P2pChangeTcp");
            }
        } else {
            isErrCodeReport = true;
            if (internalListener != null) {
                internalListener.onDisconnected(errorCode);
            }
            if (null != mListener) {
                mListener.onError(true, errorCode, message);
            }
        }
    }

    @Override
    public void onReCreateWebrtcClient() {
        releaseWebrtcClient();
        YSLog.i("YSDataSourceWebrtc", "onReCreateWebrtcClient start");
        Message msg = Message.obtain();
        msg.what = 10001;
        msg.arg1 = (++clientNum);
        sendMessage(true, msg);
        YSLog.i("YSDataSourceWebrtc", "onReCreateWebrtcClient end");
    }

    /**
     * Time in ms of the last decoded frame. Values of 0 or below, including the initial 0 and the
     * reset value -1, mean no earlier frame.
     */
    private long lastFrameTime = 0;

    @Override
    public void onTouchEvent(int funCode, int id, int[] positionArray, int[] pressureArray, float[] sizeArray, int[] previousPositionArray, MotionEvent event) {
        // Passes the touch event's values unchanged to sendTouchEvent.
        sendTouchEvent(funCode, id, positionArray, pressureArray, sizeArray, previousPositionArray, event);
    }

    /**
     * Uses the class-wide lock shared with onCreateWebrtcClient. An exception from release() is
     * printed, and the reference is still cleared. Pending SDP and candidate are cleared even
     * without a client, so stale values are never replayed into the next one.
     */
    private synchronized void releaseWebrtcClient() {
        synchronized (WebrtcDataSource.class) {
            if (null != webrtcClient) {
                YSLog.i("YSDataSourceWebrtc", "stopWebrtcClient start");
                try {
                    webrtcClient.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                webrtcClient = null;

                YSLog.i("YSDataSourceWebrtc", "stopWebrtcClient end");
            }
            pendingCandidate = null;
            pendingSdp = null;
        }
    }
}
