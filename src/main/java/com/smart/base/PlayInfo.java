/*
 * Holds the parameters needed to start a playback session: instance and session ids, server
 * endpoints, and video encoding settings with per-quality presets. Instances come from fromJson,
 * which hands a response carrying a code field to fromResponse, backed by SessionInfo, or else
 * reads the fields itself from a flat or resultInfo-nested layout. Parsed endpoints become
 * ServerInfo entries that validate themselves, and supportsTransport later checks whether a chosen
 * transport has the host and port it needs. VideoConfig holds one quality preset; up to three are
 * kept in appConfigs.
 */
package com.smart.base;

import android.text.TextUtils;
import android.util.Log;

import com.smart.base.util.AppSettings;
import com.smart.base.protocol.SessionInfo;
import com.smart.base.protocol.StreamInfo;
import com.smart.base.core.PlayStats;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PlayInfo {

    /**
     * fromResponse fills this from the app package reported by SessionInfo; fromJson leaves it
     * null.
     */
    private String authToken;
    String instanceNo = "";
    String sessionId = "";
    /**
     * Defaults to "0" for a bare instance, but fromJson writes "-1" when the session object has no
     * userId.
     */
    String userId = "0";
    /**
     * Null until parsed. fromJson sets "p2p" once sessionId has been read, and fromResponse copies
     * the server value.
     */
    String transport;
    String tcpHost = "";
    int tcpPort = 0;
    int videoQuality = 1; // 清晰度分级: 1:高清 2:普清 3:流畅 (默认1)
    int maxFps = 20;
    int minFps = 15;
    int bitrate = 1024;
    int resolutionLevel = 1;
    int encodeType = 1;
    int gop = 150;
    int audioOnly = 1;
    String downloadUrl = "";
    /**
     * -1 marks an unparsed or failed instance. Both parsers set 0 on success, and fromJson sets -1
     * again when any step inside its main try block throws.
     */
    int errorCode = -1;
    /**
     * Overwritten by fromJson only when resolutionRatio splits into exactly two parts.
     */
    int width = 720;
    int height = 1280;
    private String[] versions = {
            "1",
            "2",
            "4",
    };

    /**
     * When fromJson builds this array, slot 0 is high, 1 medium and 2 low, and slots may be null.
     * The array stays null when AppSettings.isVisible() is false or appConfigList is present but
     * empty.
     */
    VideoConfig[] appConfigs = null;

    /**
     * Endpoints per stream. fromJson creates at most one entry, and fromResponse creates one per
     * stream entry, leaving a null slot for each null entry. Stays null when no stream info is
     * present.
     */
    ServerInfo[] servers;

    /**
     * Read here only by supportsTransport("gw"), which needs both the primary and the backup
     * gateway to have a host and a positive port.
     */
    String backupGatewayHost = "";
    int backupGatewayPort = 0;
    String gatewayHost = "";
    int gatewayPort = 0;

    public int getBitrate() {
        return bitrate;
    }

    public int getTcpPort() {
        return tcpPort;
    }

    public int getEncodeType() {
        return encodeType;
    }

    public int getGop() {
        return gop;
    }

    public int getHeight() {
        return height;
    }

    public String getInstanceNo() {
        return instanceNo;
    }

    public int getMaxFps() {
        return maxFps;
    }

    public int getMinFps() {
        return minFps;
    }

    /**
     * Maps an exact "W X H" string, ignoring case, to a level from 1 to 4; empty, null or any
     * other string falls back to 3. For example, "720 X 1280" gives 1, while "720x1280" without
     * the spaces gives 3.
     */
    private static int resolutionLevelOf(String resolution) {
        if (!TextUtils.isEmpty(resolution)) {
            if (resolution.equalsIgnoreCase("720 X 1280")) {
                return 1;
            } else if (resolution.equalsIgnoreCase("480 X 864")) {
                return 2;
            } else if (resolution.equalsIgnoreCase("368 X 656")) {
                return 3;
            } else if (resolution.equalsIgnoreCase("288 X 512")) {
                return 4;
            }
        }
        return 3;
    }

    /**
     * Returns null when SessionInfo cannot parse the text. Otherwise it copies the ids and
     * transport, turns each stream entry into a validated ServerInfo at the same index, takes the
     * stream strategies as appConfigs, and marks success with errorCode 0. The video fields keep
     * their field defaults.
     */
    private static PlayInfo fromResponse(String json) {
        final SessionInfo info = SessionInfo.parse(json);
        if (info != null) {
            final PlayInfo playInfo = new PlayInfo();
            playInfo.setInstanceNo(info.getInstanceNo());
            playInfo.setSessionId(info.getSessionId());
            playInfo.setAuthToken(info.getAppPackage());
            playInfo.setUserId(info.getUserId());

            playInfo.transport = info.getTransport();
            // A null stream list counts as zero entries, which leaves servers null rather than an
            // empty array.
            int serverCount = info.getStreamInfos() != null ? info.getStreamInfos().size() : 0;
            ServerInfo[] servers = null;
            if (serverCount > 0) {
                servers = new ServerInfo[serverCount];
                for (int i = 0; i < serverCount; i++) {
                    StreamInfo streamInfo = info.getStreamInfos().get(i);
                    if (streamInfo != null) {
                        final ServerInfo server = new ServerInfo();
                        server.webSocketHost = streamInfo.getWebSocketDomain();
                        server.webSocketPort = streamInfo.getWebSocketPort();
                        server.udpHost = streamInfo.getUdpDomain();
                        server.udpPort = streamInfo.getUdpPort();
                        server.tcpHost = streamInfo.getTcpDomain();
                        server.tcpPort = streamInfo.getTcpPort();
                        // validate stores its verdict in server.valid; the server is kept in the
                        // array even when it is invalid.
                        server.validate();

                        servers[i] = server;
                    }
                }
                playInfo.servers = servers;
            }

            playInfo.setAppConfigs(info.getStreamStrategies());
            playInfo.setErrorCode(0);

            return playInfo;
        }

        return null;
    }


    public String getTcpHost() {
        return tcpHost;
    }


    public void setInstanceNo(String instanceNo) {
        this.instanceNo = instanceNo;
    }


    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }


    public void setUserId(String userId) {
        this.userId = userId;
    }


    public void setTransport(String transport) {
        this.transport = transport;
    }

    /**
     * Checks that the named transport has complete endpoint data. "tcpP2P" and "p2p" look only at
     * the first server: the first needs a TCP host and a positive port, the second needs both the
     * WebSocket and the UDP pair. "gw" needs the primary and the backup gateway, "tcp" needs this
     * object's own TCP fields, and any other name, including null, gives false. For example, with
     * servers null, "p2p" is false even when the gateway fields are set.
     */
    public boolean supportsTransport(String transport) {
        boolean supported = false;
        if ("tcpP2P".equals(transport) || "p2p".equals(transport)) {
            final ServerInfo[] servers = this.servers;
            if (servers != null && servers.length > 0) {
                final ServerInfo server = servers[0];
                if (server != null) {
                    if ("tcpP2P".equals(transport)) {
                        supported = !TextUtils.isEmpty(server.tcpHost)
                                && server.tcpPort > 0;
                    } else if ("p2p".equals(transport)) {
                        supported = !TextUtils.isEmpty(server.webSocketHost) && server.webSocketPort > 0
                                && !TextUtils.isEmpty(server.udpHost) && server.udpPort > 0;
                    }
                }
            }
        } else if ("gw".equals(transport)) {
            supported = !TextUtils.isEmpty(this.gatewayHost) && this.gatewayPort > 0
                    && !TextUtils.isEmpty(this.backupGatewayHost) && this.backupGatewayPort > 0;
        } else if ("tcp".equals(transport)) {
            supported = !TextUtils.isEmpty(this.tcpHost) && this.tcpPort > 0;
        }

        Log.e("YSPlayInfo","supportTcpP2P: " + supported);
        return supported;
    }

    public void setEncodeType(int encodeType) {
        this.encodeType = encodeType;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setAppConfigs(VideoConfig[] appConfigs) {
        this.appConfigs = appConfigs;
    }

    public void setVersions(String[] versions) {
        this.versions = versions;
    }

    public String getAuthToken() {
        return authToken;
    }

    public int getAudioOnly() {
        return audioOnly;
    }

    public int getResolutionLevel() {
        return resolutionLevel;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String[] getVersions() {
        return versions;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getUserId() {
        return userId;
    }

    public VideoConfig[] getAppConfigs() {
        return appConfigs;
    }

    public int getVideoQuality() {
        return videoQuality;
    }

    public String getBackupGatewayHost() {
        return backupGatewayHost;
    }

    public int getBackupGatewayPort() {
        return backupGatewayPort;
    }

    public String getGatewayHost() {
        return gatewayHost;
    }

    public int getGatewayPort() {
        return gatewayPort;
    }

    public String getTransport() {
        return transport;
    }

    public ServerInfo[] getServers() {
        return servers;
    }

    public int getWidth() {
        return width;
    }


    /**
     * One stream server's endpoints; valid only has meaning after validate has run.
     */
    public static class ServerInfo {
        public String tcpHost;
        public String webSocketHost;
        public String udpHost;
        public int tcpPort = 0;
        public int webSocketPort = 0;
        public int udpPort = 0;
        public boolean valid;

        /**
         * A server is valid when either route is complete: WebSocket and UDP hosts with positive
         * ports, or a TCP host with a positive port. For example, a TCP host with port 0 and no
         * UDP host is invalid. The result is both stored in valid and returned.
         */
        public boolean validate() {
            valid = false;
            if (!TextUtils.isEmpty(webSocketHost)
                    && !TextUtils.isEmpty(udpHost)
                    && webSocketPort > 0
                    && udpPort > 0) {
                valid = true;
            } else if (!TextUtils.isEmpty(tcpHost) && tcpPort > 0) {
                valid = true;
            }
            return valid;
        }
    }

    /**
     * One quality preset. The no-argument form starts at 720x1280, 30/15 fps, bitrate 2048 and GOP
     * 150, with level, quality and both delays at 0.
     */
    public static class VideoConfig {
        public int encodeType = 2;
        public int width = 720;
        public int height = 1280;
        public int maxFps = 30;
        public int minFps = 15;
        public int bitrate = 2 * 1024;
        public int gop = 150;
        public int resolutionLevel = 0;
        public int videoQuality = 0;
        public int maxDelay = 0;
        public int minDelay = 0;

        public int getBitrate() {
            return bitrate;
        }

        public VideoConfig() {
        }


        /**
         * This constructor forces resolutionLevel to 0 and leaves maxDelay and minDelay at 0, so
         * callers set those separately when they matter.
         */
        public VideoConfig(int encodeType, int width, int height, int maxFps, int minFps, int bitrate, int gop, int videoQuality) {
            this.encodeType = encodeType;
            this.width = width;
            this.height = height;
            this.maxFps = maxFps;
            this.minFps = minFps;
            this.bitrate = bitrate;
            this.gop = gop;
            this.resolutionLevel = 0;
            this.videoQuality = videoQuality;
        }

        public void setEncodeType(int encodeType) {
            this.encodeType = encodeType;
        }

        public int getEncodeType() {
            return encodeType;
        }

        public int getGop() {
            return gop;
        }

        public int getHeight() {
            return height;
        }


        public int getMaxDelay() {
            return maxDelay;
        }

        public int getMaxFps() {
            return maxFps;
        }


        public int getResolutionLevel() {
            return resolutionLevel;
        }

        public int getVideoQuality() {
            return videoQuality;
        }

        /**
         * minFps, maxDelay and minDelay are not compared, so two presets that differ only in those
         * fields are equal. hashCode folds the same eight fields, which keeps the two methods
         * consistent.
         */
        @Override
        public boolean equals(Object obj) {
            final boolean valid = obj instanceof VideoConfig;
            if (valid) {
                final VideoConfig cfg = (VideoConfig) obj;
                return cfg.width == this.width
                        && cfg.height == this.height
                        && cfg.maxFps == this.maxFps
                        && cfg.bitrate == this.bitrate
                        && cfg.gop == this.gop
                        && cfg.videoQuality == this.videoQuality
                        && cfg.resolutionLevel == this.resolutionLevel
                        && cfg.encodeType == this.encodeType;
            }

            return false;
        }

        /**
         * Standard 31-multiplier fold over exactly the fields that equals compares, in the same
         * order.
         */
        @Override
        public int hashCode() {
            int result = width;
            result = 31 * result + height;
            result = 31 * result + maxFps;
            result = 31 * result + bitrate;
            result = 31 * result + gop;
            result = 31 * result + videoQuality;
            result = 31 * result + resolutionLevel;
            result = 31 * result + encodeType;
            return result;
        }

        public int getWidth() {
            return width;
        }

        @Override
        public String toString() {
            return String.format("encodetype: %d, width: %d, height: %d, maxfps: %d, minfps: %d, bitrate: %d, gop: %d, resolutionLevel: %d, videoQuality: %d, maxDelay: %d, minDelay: %d",
                    encodeType, width, height, maxFps, minFps, bitrate, gop, resolutionLevel, videoQuality, maxDelay, minDelay
            );
        }
    }

    /**
     * Returns null when the text is not a JSON object or lacks a non-empty instanceNo, and a
     * top-level code field routes the text to fromResponse. Otherwise a result is returned even on
     * partial failure: once instanceNo is read, any exception inside the main try block sets
     * errorCode to -1 and keeps whatever fields were already filled.
     */
    public static PlayInfo fromJson(String json) {
        JSONObject object = null;
        try {
            object = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (object == null) {
            return null;
        }

        // Response-style payloads are parsed entirely by SessionInfo, and none of the flat-layout
        // handling below applies to them.
        if (object.has("code")) {
            return fromResponse(json);
        }

        final PlayInfo info = new PlayInfo();
        info.errorCode = 0;
        String id = null;
        try {
            // getString throws when the key is missing, which leaves id null and leads to the null
            // return below.
            id = object.getString("instanceNo");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        info.instanceNo = id;
        if (object.has("resolutionRatio")) {
            try {
                String res = object.getString("resolutionRatio");
                if (!TextUtils.isEmpty(res)) {
                    // Splits on a space-X-space separator, so "720 X 1280" yields width 720 and
                    // height 1280; any other shape keeps the 720x1280 defaults.
                    String[] widthHeight = res.split(" X ");
                    if(widthHeight != null && widthHeight.length ==  2) {
                        info.width = Integer.valueOf(widthHeight[0]);
                        info.height = Integer.valueOf(widthHeight[1]);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        try {
            // Session fields may sit under resultInfo or directly at the top level, but the video
            // fields further down are always read from the top-level object.
            final JSONObject sessionObject = object.has("resultInfo") ?
                    object.getJSONObject("resultInfo") : object;
            // A missing sessionId throws here and skips every remaining field, which ends with
            // errorCode -1.
            info.sessionId = sessionObject.getString("sessionId");
            info.userId = sessionObject.has("userId") ? sessionObject.getString("userId") : "-1";

            // The app key is handed to PlayStats and is not stored on this object.
            if (sessionObject.has("merchantInfo")) {
                final JSONObject merchantInfo = sessionObject.getJSONObject("merchantInfo");
                if (merchantInfo != null) {
                    if (merchantInfo.has("appkey")) {
                        String appKey = merchantInfo.getString("appkey");
                        PlayStats.setAppKey(appKey);
                    }
                }
            }

            // For this layout the transport is always p2p, whichever endpoints the stream info
            // carries.
            info.transport = "p2p";
            // Only a single streamInfo object is read, so servers has at most one entry here;
            // absent keys leave null hosts and zero ports.
            if (sessionObject.has("streamInfo")) {
                final JSONObject streamObject = sessionObject.getJSONObject("streamInfo");
                if (streamObject != null) {
                    final ServerInfo server = new ServerInfo();
                    if (streamObject.has("tcpDomain")) {
                        server.tcpHost = streamObject.getString("tcpDomain");
                    }
                    if (streamObject.has("tcpPort")) {
                        server.tcpPort = streamObject.getInt("tcpPort");
                    }
                    if (streamObject.has("udpDomain")) {
                        server.udpHost = streamObject.getString("udpDomain");
                    }
                    if (streamObject.has("udpPort")) {
                        server.udpPort = streamObject.getInt("udpPort");
                    }
                    if (streamObject.has("webSocketDomain")) {
                        server.webSocketHost = streamObject.getString("webSocketDomain");
                    }
                    if (streamObject.has("webSocketPort")) {
                        server.webSocketPort = streamObject.getInt("webSocketPort");
                    }
                    server.validate();

                    final ServerInfo[] servers = new ServerInfo[1];
                    servers[0] = server;
                    info.servers = servers;
                }
            }


            if (object.has("gameVideoQuality")) {
                info.videoQuality = object.getInt("gameVideoQuality");
            }

            if (object.has("gameTrialTime")) {
                try {
                    Integer.parseInt(object.getString("gameTrialTime"));
                } catch (Exception e) {

                }
            }

            if (object.has("gameDownloadUrl")) {
                info.downloadUrl = object.getString("gameDownloadUrl");
            }

            // Missing keys fall back to defaults that differ from the field initializers: 30 and
            // 15 fps, bitrate 4096, encodeType 2 and GOP 45.
            if (object.has("maxFPS")) {
                info.maxFps = object.getInt("maxFPS");
            } else {
                info.maxFps = 30;
            }

            if (object.has("minFPS")) {
                info.minFps = object.getInt("minFPS");
            } else {
                info.minFps = 15;
            }

            if (object.has("bitrate")) {
                info.bitrate = object.getInt("bitrate");
            } else {
                info.bitrate = 2 * 2048;
            }

            // With resolutionRatio, the level comes from resolutionLevelOf. Without it, the next
            // check replaces the 1 set here with videoQuality, so that 1 never survives; for
            // example, no resolutionRatio and gameVideoQuality 2 give level 2.
            if (object.has("resolutionRatio")) {
                final String resolution = object.getString("resolutionRatio");
                info.resolutionLevel = resolutionLevelOf(resolution);
            } else {
                info.resolutionLevel = 1;
            }

            if (!object.has("resolutionRatio")) {
                info.resolutionLevel = info.videoQuality;
            }

            Log.d("YSPlayInfo","info.resolutionLevel" + " : " + info.resolutionLevel);

            if (object.has("encodeType")) {
                info.encodeType = object.getInt("encodeType");
            } else {
                info.encodeType = 2;
            }

            if (object.has("GOP")) {
                info.gop = object.getInt("GOP");
            } else {
                info.gop = 45;
            }
            if (object.has("isAudio")) {
                info.audioOnly = object.getInt("isAudio");
            } else {
                info.audioOnly = 1;
            }

            // Presets are built only when AppSettings.isVisible() is true; otherwise appConfigs
            // stays null.
            if (AppSettings.isVisible()) {
                if (object.has("appConfigList")) {
                    JSONArray appConfigList = object.getJSONArray("appConfigList");
                    // A non-empty appConfigList is parsed and returned early. An empty list builds
                    // nothing and leaves appConfigs null.
                    if (appConfigList != null && appConfigList.length() > 0) {
                        int configCount = appConfigList.length();
                        info.appConfigs = new VideoConfig[3];
                        for (int i = 0; i < info.appConfigs.length; ++i) {
                            info.appConfigs[0] = null;
                        }

                        // Every entry needs encodeType, width, height, maxFPS, minFPS, bitrate,
                        // GOP and level, or parsing stops with errorCode -1. Slots are fixed by
                        // level: high goes to 0, medium to 1 and low to 2, with videoQuality 1, 2
                        // and 3. Other levels are dropped, so slots can remain null.
                        for (int j = 0; j < configCount; ++j) {
                            JSONObject configObject = appConfigList.getJSONObject(j);
                            final VideoConfig config = new VideoConfig();

                            config.encodeType = configObject.getInt("encodeType");
                            config.width = configObject.getInt("width");
                            config.height = configObject.getInt("height");
                            config.maxFps = configObject.getInt("maxFPS");
                            config.minFps = configObject.getInt("minFPS");
                            config.bitrate = configObject.getInt("bitrate");
                            config.gop = configObject.getInt("GOP");
                            config.resolutionLevel = 0;
                            String level = configObject.getString("level");
                            if (level != null) {
                                if ("high".equals(level.trim())) {
                                    config.resolutionLevel = 0;
                                    config.videoQuality = 1;
                                    info.appConfigs[0] = config;
                                } else if ("medium".equals(level.trim())) {
                                    config.resolutionLevel = 1;
                                    config.videoQuality = 2;
                                    info.appConfigs[1] = config;
                                } else if ("low".equals(level.trim())) {
                                    config.resolutionLevel = 2;
                                    config.videoQuality = 3;
                                    info.appConfigs[2] = config;
                                }
                            }
                        }

                        return info;
                    }

                } else {
                    // Without appConfigList, three presets are derived from the parsed top-level
                    // values and differ only in level, quality and bitrate: 4096, 2048 and 1023
                    // for slots 0, 1 and 2. The top-level bitrate is not used by any preset.
                    for (int i = 0; i < 3; ++i) {
                        final VideoConfig config = new VideoConfig();
                        config.encodeType = info.encodeType;
                        config.width = info.width;
                        config.height = info.height;
                        config.maxFps = info.maxFps;
                        config.minFps = info.minFps;
                        config.gop = info.gop;
                        switch (i) {
                            case 0:
                                config.resolutionLevel = 0;
                                config.bitrate = 2 * 2048;
                                config.videoQuality = 1;
                                break;
                            case 1:
                                config.resolutionLevel = 1;
                                config.bitrate = 1 * 2048;
                                config.videoQuality = 2;
                                break;
                            case 2:
                                config.resolutionLevel = 2;
                                config.bitrate = 1 * 1023;
                                config.videoQuality = 3;
                                break;
                        }

                        // The array is created on the first pass only and reused for slots 1 and
                        // 2.
                        if (info.appConfigs == null) {
                            info.appConfigs = new VideoConfig[3];
                        }
                        info.appConfigs[i] = config;
                    }
                }
            }

        } catch (Exception e) {
            // Any failure inside the block, such as a non-integer where getInt expects a number,
            // keeps the partly filled object but marks it failed.
            e.printStackTrace();
            info.errorCode = -1;
            e.toString();
        }


        return info;
    }
}
