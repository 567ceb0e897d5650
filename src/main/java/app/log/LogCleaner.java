/*
 * Uploads one log from a directory and deletes the older ones. cleanOldLogs sorts the file names;
 * with yyyyMMdd.log names, that order is chronological. It picks the newest file, or the one
 * before it when the newest is today's file, sends that file's text wrapped in JSON to the
 * LogCollector, and then deletes files from the oldest upward. A failed upload spares the sent
 * file. startCleanThread runs the same work on a new thread through CleanTask, and the method is
 * synchronized, so overlapping runs on one instance take turns.
 */
package app.log;

import app.collect.LogCollector;
import app.common.FileHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

public final class LogCleaner {
    public File logDir = null;
    public LogCollector uploader = null;

    public LogCleaner(String str, LogCollector collector) {
        this.logDir = new File(str);
        this.uploader = collector;
    }

    /**
     * Produces an object with "type" set to "id" and "error" set to the text, or an empty string
     * if building fails.
     */
    public static String buildErrorJson(String str) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("type", "id");
            jSONObject.put("error", str);
            return jSONObject.toString();
        } catch (Exception unused) {
            return "";
        }
    }

    public static void cleanLogs(LogCleaner cleaner) throws JSONException {
        cleaner.cleanOldLogs();
    }

    public void startCleanThread() {
        new Thread(new CleanTask(this)).start();
    }

    public final synchronized void cleanOldLogs() throws JSONException {
        int i = 0;
        if (this.logDir == null) {
            return;
        }
        if (this.logDir.exists() && this.logDir.isDirectory()) {
            String[] list = this.logDir.list();
            // An empty directory leaves nothing to upload or delete.
            if (list.length == 0) {
                return;
            }
            ArrayList<String> names = new ArrayList<>();
            for (String str : list) {
                names.add(str);
            }
            Collections.sort(names);
            String str2 = names.get(names.size() - 1);
            int Count = names.size();
            // Today's log is still being written, so upload and keep the newest older one instead
            if (str2.equals(new SimpleDateFormat("yyyyMMdd").format(Calendar.getInstance().getTime()) + ".log")) {
                // When today's file is the only one, nothing is sent or deleted.
                if (names.size() < 2) {
                    return;
                }
                str2 = names.get(names.size() - 2);
                Count--;
            }
            // Keep the uploaded file when the upload did not succeed
            if (!this.uploader.logCollect(buildErrorJson(FileHelper.readText(this.logDir.getAbsolutePath(), str2)))) {
                Count--;
            }
            // With three files, the last being today's, Count starts at 3 and drops to 2, so
            // indices 0 and 1, including the sent file, are deleted after a successful upload; if
            // the upload fails, only index 0 is deleted.
            for (; i < Count; i++) {
                String str3 = names.get(i);
                new File(this.logDir, str3).delete();
            }
        }
    }
}
