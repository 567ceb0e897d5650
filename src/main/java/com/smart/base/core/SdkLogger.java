/*
 * Turns error and statistics calls into events tagged ERROR_INFO, APP_ERROR or STAT_INFO. Each
 * event goes to LogUploadHelper on a new thread, and its CollectRequest type is chosen from a
 * detail string. Error paths first record the code and reason in PlayStats through
 * setConnectStateWithReason. Events are sent only while asyncEnabled is true; otherwise
 * dispatchEvent does nothing. The class also resolves the log directory and deletes log files
 * older than one day.
 */
package com.smart.base.core;

import android.text.TextUtils;

import com.smart.base.core.log.LogUploadHelper;
import com.smart.base.core.log.collect.CollectRequest;
import com.smart.base.util.AppSettings;

import java.io.File;

public class SdkLogger {
    private static boolean useErrorInfo = false;
    private static boolean supportH265Sent = false;
    /**
     * Set by setSessionTag, which also triggers the one-time H.265 support report.
     */
    private static String sessionTag = null;
    public static boolean asyncEnabled;

    public static void setAsyncEnabled(boolean value) {
        asyncEnabled = value;
    }

    /**
     * Uses the app's external files directory, falling back to a path built from the package name.
     * It then ensures a trailing slash and appends log/, e.g. a base of /x/files becomes
     * /x/files/log/.
     */
    public static String getLogDir() {
        String dir = null;
        try {
            dir = AppSettings.application.getExternalFilesDir(null).getPath();
        } catch (Exception e) {
        }

        if (dir == null && AppSettings.application != null) {
            dir = "/sdcard/Android/data/" + AppSettings.application.getPackageName() + "/files/";
        }
        if (dir != null && !dir.endsWith("/")) {
            dir = dir + "/";
        }
        return dir + "log/";
    }

    public static String getSessionTag() {
        return sessionTag;
    }

    public static void cleanOldLogs() {
        try {
            File logDirFile = new File(getLogDir());
            if (logDirFile.isDirectory()) {
                File[] files = logDirFile.listFiles();
                long nowTime = System.currentTimeMillis();
                for (int i = 0; i < files.length; i++) {
                    File log = files[i];
                    // 86400000 ms is 24 hours, so any file last modified at least a day before now
                    // is deleted.
                    if (log.exists() && (nowTime - log.lastModified()) >= 86400000L) {
                        log.delete();
                    }
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * The flag is set after the first call regardless of the outcome, so supportH265 is requested
     * at most once per process.
     */
    public static void reportH265Support() {
        if (!supportH265Sent) {
            logStatInfo("supportH265");
        }
        supportH265Sent = true;
    }

    public static void ignoreTag(String tag) {
    }

    public static void setSessionTag(String tag) {
        sessionTag = tag;
        reportH265Support();
    }

    public static void ignoreDetail(String info) {
    }

    public static void logErrorCode(int errorCode) {
        logErrorInfo(errorCode, (String) null, 2);
    }

    public static void logErrorWithLevel(int errorCode, int level) {
        logErrorInfo(errorCode, (String) null, level);
    }

    public static void logErrorMessage(int errorCode, String extra) {
        logErrorInfo(errorCode, extra, 2);
    }

    /**
     * Records the code and reason in PlayStats, then sends an event with a null detail, which
     * dispatchEvent maps to SDK_ERROR.
     */
    public static void logErrorInfo(int errorCode, String extra, int i) {
        PlayStats.setConnectStateWithReason(errorCode, extra);
        dispatchEvent(useErrorInfo ? "ERROR_INFO" : "APP_ERROR", (String) null);
    }

    /**
     * errorCode2 becomes the event detail and must not be null. A detail of START_PLAY selects
     * that type, while a name matching no case, such as RECONNECT, selects SDK_ERROR.
     */
    public static void logAppError(int errorCode, String extra, String errorCode2) {
        PlayStats.setConnectStateWithReason(errorCode, extra);
        dispatchEvent("APP_ERROR", errorCode2.toString());
    }

    public static void ignoreMessage(String extra) {
    }

    private static void dispatchEvent(final String eventTag, final String eventDetail) {
        if (asyncEnabled) {
            // Each event gets its own new thread, and failures inside it are only printed.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        CollectRequest.CollectType collectType;
                        // A null detail is replaced by a placeholder so the string switch does not
                        // throw. Only the exact strings below pick a specific type, and everything
                        // else, including the placeholder, becomes SDK_ERROR.
                        switch (eventDetail != null ? eventDetail : "???") {
                            case "START_PLAY":
                                collectType = CollectRequest.CollectType.START_PLAY;
                                break;

                            case "END_PLAY":
                                collectType = CollectRequest.CollectType.END_PLAY;
                                break;

                            case "FIRST_FRAME":
                                collectType = CollectRequest.CollectType.FIRST_FRAME;
                                break;

                            case "reconnectInfo":
                                collectType = CollectRequest.CollectType.RECONNECT;
                                break;
                            default:
                                collectType = CollectRequest.CollectType.SDK_ERROR;
                        }
                        LogUploadHelper.reportEvent(eventTag, collectType);
                    } catch (Exception ex1) {
                        ex1.printStackTrace();
                    }

                }
            }).start();
        }
    }

    /**
     * When useErrorInfo is set, videoInfo stats are dropped; every other tag is sent as a
     * STAT_INFO event with the tag as its detail.
     */
    public static void logStatInfo(String tag) {
        if (useErrorInfo) {
            if (TextUtils.equals(tag, "videoInfo")) {
                return;
            }
        }
        dispatchEvent("STAT_INFO", tag);
    }
}
