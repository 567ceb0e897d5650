/*
 * Static logging facade that tags each message with the calling class, method and line, prints it
 * to Logcat in 3072-character chunks and, when file writing is on, appends it to a timestamped
 * .log file under the app cache directory. Each level method checks the global enabled flag and
 * its own level flag, then calls getCallerElement, callerTag, printChunks and writeToFile in that
 * order on the shared INSTANCE. init must run before anything reaches a file: it creates the
 * DebugLogs directory and the log file, sets fileWriteEnabled, and may start an upload of existing
 * .log files. Uploading runs on a background thread guarded by the static uploading flag; it waits
 * for the network, posts each file and deletes the ones the server acknowledges, checking
 * uploadStopped between steps.
 */
package app.util3;

import android.content.pm.PackageManager;
import kotlin.Unit;
import kotlin.ExceptionsKt;

import android.content.Context;
import android.util.Log;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import androidx.core.content.ContextCompat;


import kotlin.text.StringsKt;

import kotlin.io.CloseableKt;

import kotlin.jvm.JvmStatic;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;
import kotlin.jvm.internal.StringCompanionObject;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@SourceDebugExtension("SMAP\nL.kt\nKotlin\n*S Kotlin\n*F\n+ 1 L.kt\ncn/torvorio/library_utils/utils/L\n+ 2 _Arrays.kt\nkotlin/collections/ArraysKt___ArraysKt\n*L\n1#1,465:1\n13346#2,2:466\n*S KotlinDebug\n*F\n+ 1 L.kt\ncn/torvorio/library_utils/utils/L\n*L\n247#1:466,2\n*E\n")
public final class Logger {
    public static boolean debugEnabled = true;
    /**
     * Master switch: when false, every level method returns before doing anything and init skips
     * all setup.
     */
    public static boolean enabled = true;
    public static boolean errorEnabled = true;
    /**
     * False until init creates the log file and is passed a true fileWrite; writeToFile does
     * nothing while it is false.
     */
    public static boolean fileWriteEnabled;
    public static boolean infoEnabled = true;

    /**
     * Level codes shared by printChunks and writeToFile; a value outside 0 to 5 prints nothing and
     * writes nothing.
     */
    public static final int LEVEL_INFO = 0;

    public static final int LEVEL_VERBOSE = 1;

    public static final int LEVEL_DEBUG = 2;

    public static final int LEVEL_WARN = 3;

    public static final int LEVEL_ERROR = 4;

    public static final int LEVEL_WTF = 5;

    /**
     * Read by the upload thread between waits and files; setting it true makes a running pass
     * return early. startUpload clears it at the start and sets it when a permission is missing.
     */
    public static boolean uploadStopped;
    public static boolean verboseEnabled = true;
    public static boolean warnEnabled = true;
    public static boolean wtfEnabled = true;

    /**
     * Tag for the logger's own upload messages; level methods use the tag built by callerTag
     * instead.
     */
    @NotNull
    public static final String logTag = "日志输出";

    /**
     * The session's file, set by init; once non-null, later init calls return immediately.
     */
    @Nullable
    public static File logFile;

    @NotNull
    public static final String projectName = "Cooper";

    /** @noinspection ConstantValue*/
    @NotNull
    public static final String logDirName = "DebugLogs";

    /**
     * Shared instance the static level methods call into; all state is in static fields, so every
     * instance sees the same flags.
     */
    @NotNull
    public static final app.util3.Logger INSTANCE = new app.util3.Logger(0);
    /**
     * True from just before the upload thread starts until that thread finishes; startUpload
     * returns while it is set.
     */
    public static boolean uploading = false;

    public Logger() {
    }

    public Logger(int i) {
    }

    /**
     * Returns paths of plain files in the cache DebugLogs directory whose trimmed, lowercased name
     * ends in .log, so " A.LOG" matches but a subdirectory named x.log does not. A missing
     * directory gives an empty list; an exception is printed and whatever was collected so far is
     * returned.
     */
    @JvmStatic
    @NotNull
    public static final List<String> listLogFiles(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        List<String> logFiles = new ArrayList<>();

        try {
            String logPath = context.getCacheDir().getPath() + File.separator + logDirName;
            File[] files = (new File(logPath)).listFiles();
            // listFiles returns null when the directory does not exist or is not a directory.
            if (files != null) {
                for (File f : files) {
                    if (f.isDirectory()) {
                        continue;
                    }
                    String fileName = f.getName();
                    Intrinsics.checkNotNull(fileName);
                    String normFileName = StringsKt.trim((CharSequence) fileName).toString();
                    Locale locale = Locale.getDefault();
                    Intrinsics.checkNotNullExpressionValue(locale, "getDefault(...)");
                    String lowerCase = normFileName.toLowerCase(locale);
                    Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                    if (lowerCase.endsWith(".log")) {
                        String path = f.getPath();
                        Intrinsics.checkNotNullExpressionValue(path, "getPath(...)");
                        logFiles.add(path);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return logFiles;
    }

    /**
     * Sets up file logging once per process and optionally starts an upload.
     */
    @JvmStatic
    public static final void init(@NotNull Context context, @Nullable Boolean fileWrite, @Nullable Boolean upload, @Nullable String uploadUrl) {
        Intrinsics.checkNotNullParameter(context, "context");

        if (!enabled) return;
        // A non-null logFile means setup already ran, so repeated calls do not create a second
        // file.
        if (logFile != null) return;

        // The file name follows the pattern yyyy-MM-dd_HHmmss plus .log, one file per process
        // start.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd_HHmmss", Locale.getDefault());
        String logFileName = simpleDateFormat.format(System.currentTimeMillis()) + ".log";
        try {
            // A mkdirs failure is ignored here; if the directory is then missing, createNewFile
            // below throws and the catch turns file writing off, while logFile stays set.
            String logPath = context.getCacheDir().getPath() + File.separator + logDirName;
            (new File(logPath)).mkdirs();
        } catch (Exception e) {
        }

        try {
            String logPath = context.getCacheDir().getPath() + File.separator + logDirName + File.separator + logFileName;
            logFile = new File(logPath);
            Intrinsics.checkNotNull(logFile);
            if (!logFile.exists()) {
                logFile.createNewFile();
            }
            // A null fileWrite counts as off.
            fileWriteEnabled = fileWrite != null ? fileWrite : false;
        } catch (Exception e) {
            fileWriteEnabled = false;
        }

        // Upload starts only when upload is exactly TRUE and the URL has non-whitespace text; a
        // null upload counts as false.
        if (Intrinsics.areEqual(upload, true) && uploadUrl != null && !StringsKt.isBlank(uploadUrl)) {
            Log.d(logTag, "init: start upload local logs, url:" + uploadUrl);
            INSTANCE.uploadLocalLogs(context, uploadUrl);
        }
    }

    /**
     * Mask bits 2, 4 and 8 replace fileWrite, upload and uploadUrl with false, false and null;
     * context has no default.
     */
    public static /* synthetic */ void init$default(Context context, Boolean bool, Boolean bool2, String str, int i, Object obj) {
        if ((i & 2) != 0) {
            bool = false;
        }

        if ((i & 4) != 0) {
            bool2 = false;
        }

        if ((i & 8) != 0) {
            str = null;
        }

        init(context, bool, bool2, str);
    }

    @NotNull
    public final StackTraceElement getCallerElement() {
        // Index 4 skips the stack-trace frames and the logger's own methods
        StackTraceElement[] stackElements = Thread.currentThread().getStackTrace();
        // Starts after the two stack-walk frames, this method and one level method, then skips any
        // further frames of this class, so the tag names the first caller outside the logger.
        StackTraceElement stackTrace = stackElements[4];
        // Needs at least five frames, else reading index 4 throws. If every frame from 4 onward
        // belongs to Logger, frame 4 is kept.
        for (int k = 4; k < stackElements.length; k++) {
            if (!app.util3.Logger.class.getName().equals(stackElements[k].getClassName())) {
                stackTrace = stackElements[k];
                break;
            }
        }
        Intrinsics.checkNotNullExpressionValue(stackTrace, "get(...)");
        return stackTrace;
    }

    /**
     * Builds a tag such as Cooper:MainActivity.onCreate(Line:42) from the class name after its
     * last dot, the method name and the line number; a class name without a dot is used whole, and
     * a nested class keeps its Outer$Inner form.
     */
    public final String callerTag(StackTraceElement stackTraceElement) {
        String clsName = stackTraceElement.getClassName();
        Intrinsics.checkNotNull(clsName);
        String callerClassName = clsName.substring(clsName.lastIndexOf(".") + 1);
        Intrinsics.checkNotNullExpressionValue(callerClassName, "substring(...)");
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        Locale locale = Locale.getDefault();
        String methodName = stackTraceElement.getMethodName();
        int lineNo = stackTraceElement.getLineNumber();
        // getLineNumber is negative when the line is unknown, which shows as Line:-1.
        String callerName = String.format(locale, "%s.%s(Line:%d)", Arrays.copyOf(new Object[]{callerClassName, methodName, Integer.valueOf(lineNo)}, 3));
        Intrinsics.checkNotNullExpressionValue(callerName, "format(...)");

        if ("Cooper".length() != 0) {
            return "Cooper:" + callerName;
        } else {
            return callerName;
        }
    }

    /**
     * Logs content in pieces of at most 3072 characters, each with the same tag and throwable, so
     * a 7000-character message goes out as 3072, 3072 and 856 characters and the stack trace
     * repeats with every piece. Empty content logs nothing, not even the throwable.
     */
    public final void printChunks(int level, String tag, String content, Throwable throwable) {
        int MAX_LOG_SIZE = 3072;
        for (int startIndex = 0; startIndex < content.length(); startIndex += MAX_LOG_SIZE) {
            String chunk;
            // True for the last piece, whose end is the string's end rather than startIndex +
            // 3072.
            if (content.length() <= startIndex + MAX_LOG_SIZE) {
                chunk = content.substring(startIndex);
            } else {
                chunk = content.substring(startIndex, startIndex + MAX_LOG_SIZE);
            }
            Intrinsics.checkNotNullExpressionValue(chunk, "substring(...)");
            // No default branch: an unknown level skips every piece silently.
            switch (level) {
                case 0:
                    Log.i(tag, chunk, throwable);
                    break;
                case 1:
                    Log.v(tag, chunk, throwable);
                    break;
                case 2:
                    Log.d(tag, chunk, throwable);
                    break;
                case 3:
                    Log.w(tag, chunk, throwable);
                    break;
                case 4:
                    Log.e(tag, chunk, throwable);
                    break;
                case 5:
                    Log.wtf(tag, chunk, throwable);
                    break;
            }
        }
    }

    /**
     * Mask bit 8 replaces the throwable with null.
     */
    public static /* synthetic */ void printChunks$default(app.util3.Logger logger, int level, String str, String str2, Throwable th, int i, Object obj) {
        if ((i & 8) != 0) {
            th = null;
        }
        logger.printChunks(level, str, str2, th);
    }

    /**
     * Appends one line per message to logFile. It returns without writing for null or empty
     * content, when file writing is off, before init has set logFile, or for an unknown level.
     */
    public final void writeToFile(int level, String tag, String content, Throwable th) {
        if (content == null || content.length() == 0) {
            return;
        }
        if (!fileWriteEnabled) {
            return;
        }
        if (logFile == null) {
            return;
        }

        // Recreates the file if it has been removed, such as after an acknowledged upload deleted
        // it; a failure here is ignored.
        try {
            if (!logFile.exists()) {
                logFile.createNewFile();
            }
        } catch (Exception ignored) {

        }

        String logType;
        switch (level) {
            case 0:
                logType = "LOG_I";
                break;
            case 1:
                logType = "LOG_V";
                break;
            case 2:
                logType = "LOG_D";
                break;
            case 3:
                logType = "LOG_W";
                break;
            case 4:
                logType = "LOG_E";
                break;
            case 5:
                logType = "LOG_WTF";
                break;
            default:
                return;
        }

        // Millisecond timestamp without a year, made per call.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd_HH:mm:ss:SSS", Locale.getDefault());
        String timeStampString = simpleDateFormat.format(System.currentTimeMillis());

        try {
            // Opened in append mode with the default charset and closed after each message, so
            // each line is flushed before the method returns.
            Writer writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(logFile, true)));
            Throwable cause = null;

            try {
                try {
                    // Line layout: timestamp, tag, level type and content separated by spaces,
                    // then the stack trace text or nothing, then a space and CRLF.
                    String str = timeStampString + ' ' + tag + ' ' + logType + ' ' + content + ' ';
                    String throwableStr = null;
                    if (th != null) {
                        throwableStr = ExceptionsKt.stackTraceToString(th);
                    }
                    if (throwableStr == null) {
                        throwableStr = "";
                    }

                    // A failed write is swallowed here; a failure while closing reaches the outer
                    // catch and is printed.
                    writer.write(str + throwableStr + " \r\n");
                } catch (Exception ignored) {
                }
                Unit unit = Unit.INSTANCE;
            } catch (Throwable t) {
                // Recorded so closeFinally can attach a close failure to it; Exceptions then land
                // in the outer catch, while Errors leave writeToFile.
                cause = t;
                throw t;
            } finally {
                // Closes the writer, keeping a failure from the block as the primary exception
                CloseableKt.closeFinally(writer, cause);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Instance accessors over the static flags; a change through INSTANCE affects every caller in
     * the process.
     */
    public final boolean getDebugEnabled() {
        return debugEnabled;
    }

    public final void setDebugEnabled(boolean z) {
        debugEnabled = z;
    }

    public final boolean getErrorEnabled() {
        return errorEnabled;
    }

    public final void setErrorEnabled(boolean z) {
        errorEnabled = z;
    }

    public final boolean getInfoEnabled() {
        return infoEnabled;
    }

    public final void setInfoEnabled(boolean z) {
        infoEnabled = z;
    }

    public final boolean getVerboseEnabled() {
        return verboseEnabled;
    }

    public final void setVerboseEnabled(boolean z) {
        verboseEnabled = z;
    }

    public final boolean getWarnEnabled() {
        return warnEnabled;
    }

    public final void setWarnEnabled(boolean z) {
        warnEnabled = z;
    }

    public final boolean getWtfEnabled() {
        return wtfEnabled;
    }

    public final void setWtfEnabled(boolean z) {
        wtfEnabled = z;
    }

    public final boolean getEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean z) {
        enabled = z;
    }

    /**
     * Skipped when logging or the info level is off; otherwise the tag from the resolved caller is
     * used both for Logcat and the file.
     */
    @JvmStatic
    public static final void info(@NotNull String content, @Nullable Throwable th) {
        Intrinsics.checkNotNullParameter(content, "content");
        if (!enabled || !infoEnabled) return;

        // Called directly from here so getCallerElement finds this method's caller.
        StackTraceElement caller = INSTANCE.getCallerElement();

        String tag = INSTANCE.callerTag(caller);
        INSTANCE.printChunks(LEVEL_INFO, tag, content, th);

        INSTANCE.writeToFile(LEVEL_INFO, tag, content, th);
    }

    /**
     * Mask bit 2 replaces the throwable with null.
     */
    public static /* synthetic */ void info$default(String str, Throwable th, int i, Object obj) {
        if ((i & 2) != 0) {
            th = null;
        }

        info(str, th);
    }

    /**
     * Goes through info(content, th); that extra frame belongs to Logger, so getCallerElement
     * skips it and still finds the real caller.
     */
    @JvmStatic
    public static final void info(@NotNull String content) {
        Intrinsics.checkNotNullParameter(content, "content");

        info(content, null);
    }

    /**
     * Same flow as info at LEVEL_VERBOSE, gated by verboseEnabled.
     */
    @JvmStatic
    public static final void verbose(@NotNull String content, @Nullable Throwable th) {
        Intrinsics.checkNotNullParameter(content, "content");
        if (!enabled || !verboseEnabled) return;

        StackTraceElement caller = INSTANCE.getCallerElement();

        String tag = INSTANCE.callerTag(caller);
        INSTANCE.printChunks(LEVEL_VERBOSE, tag, content, th);

        INSTANCE.writeToFile(LEVEL_VERBOSE, tag, content, th);
    }

    public static /* synthetic */ void verbose$default(String str, Throwable th, int i, Object obj) {
        if ((i & 2) != 0) {
            th = null;
        }

        verbose(str, th);
    }

    @JvmStatic
    public static final void verbose(@NotNull String content) {
        Intrinsics.checkNotNullParameter(content, "content");

        verbose(content, null);
    }

    /**
     * Same flow as info at LEVEL_DEBUG, gated by debugEnabled.
     */
    @JvmStatic
    public static final void debug(@NotNull String content, @Nullable Throwable th) {
        Intrinsics.checkNotNullParameter(content, "content");
        if (!enabled || !debugEnabled) return;

        StackTraceElement caller = INSTANCE.getCallerElement();

        String tag = INSTANCE.callerTag(caller);
        INSTANCE.printChunks(LEVEL_DEBUG, tag, content, th);
        INSTANCE.writeToFile(LEVEL_DEBUG, tag, content, th);
    }

    public static /* synthetic */ void debug$default(String str, Throwable th, int i, Object obj) {
        if ((i & 2) != 0) {
            th = null;
        }
        debug(str, th);
    }

    @JvmStatic
    public static final void debug(@NotNull String content) {
        Intrinsics.checkNotNullParameter(content, "content");

        debug(content, null);
    }

    /**
     * Same flow as info at LEVEL_WARN, gated by warnEnabled.
     */
    @JvmStatic
    public static final void warn(@NotNull String content, @Nullable Throwable th) {
        Intrinsics.checkNotNullParameter(content, "content");
        if (!enabled || !warnEnabled) return;

        StackTraceElement caller = INSTANCE.getCallerElement();

        String tag = INSTANCE.callerTag(caller);
        INSTANCE.printChunks(LEVEL_WARN, tag, content, th);
        INSTANCE.writeToFile(LEVEL_WARN, tag, content, th);
    }

    public static /* synthetic */ void warn$default(String str, Throwable th, int i, Object obj) {
        if ((i & 2) != 0) {
            th = null;
        }

        warn(str, th);
    }

    @JvmStatic
    public static final void warn(@NotNull String content) {
        Intrinsics.checkNotNullParameter(content, "content");

        warn(content, null);
    }

    /**
     * Same flow as info at LEVEL_ERROR, gated by errorEnabled.
     */
    @JvmStatic
    public static final void error(@NotNull String content, @Nullable Throwable th) {
        Intrinsics.checkNotNullParameter(content, "content");
        if (!enabled || !errorEnabled) return;

        StackTraceElement caller = INSTANCE.getCallerElement();

        String tag = INSTANCE.callerTag(caller);
        INSTANCE.printChunks(LEVEL_ERROR, tag, content, th);
        INSTANCE.writeToFile(LEVEL_ERROR, tag, content, th);
    }

    public static /* synthetic */ void error$default(String str, Throwable th, int i, Object obj) {
        if ((i & 2) != 0) {
            th = null;
        }
        error(str, th);
    }

    @JvmStatic
    public static final void error(@NotNull String content) {
        Intrinsics.checkNotNullParameter(content, "content");

        error(content, null);
    }

    /**
     * Same flow as info at LEVEL_WTF, gated by wtfEnabled; Log.wtf may have effects beyond
     * logging, depending on the platform.
     */
    @JvmStatic
    public static final void wtf(@NotNull String content, @Nullable Throwable th) {
        Intrinsics.checkNotNullParameter(content, "content");
        if (!enabled || !wtfEnabled) return;

        StackTraceElement caller = INSTANCE.getCallerElement();

        String tag = INSTANCE.callerTag(caller);
        INSTANCE.printChunks(LEVEL_WTF, tag, content, th);
        INSTANCE.writeToFile(LEVEL_WTF, tag, content, th);
    }

    public static /* synthetic */ void wtf$default(String str, Throwable th, int i, Object obj) {
        if ((i & 2) != 0) {
            th = null;
        }

        wtf(str, th);
    }

    @JvmStatic
    public static final void wtf(@NotNull String content) {
        Intrinsics.checkNotNullParameter(content, "content");

        wtf(content, null);
    }

    /**
     * Logs the URL and hands off to startUpload, which does all the guarding.
     */
    public final void uploadLocalLogs(@NotNull final Context context, @NotNull final String uploadUrl) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(uploadUrl, "uploadUrl");

        Log.d(logTag, "uploadCrashLog: start upload local logs, url:" + uploadUrl);

        this.startUpload(context, uploadUrl);
    }

    /**
     * Starts at most one upload thread through the uploading flag; it returns at once when a run
     * is already in progress.
     */
    public final void startUpload(Context context, String uploadUrl) {
        Log.d(logTag, "doUploadCrashLogInThread: enter, upload url:" + uploadUrl);

        if (uploading) {
            return;
        }

        // Clears a stop request left by an earlier run before the permission check.
        uploadStopped = false;

        // Both permissions must be granted. Otherwise the run is marked stopped and no thread starts.
        boolean hasInternetPermission = ContextCompat.checkSelfPermission(context, "android.permission.INTERNET") == PackageManager.PERMISSION_GRANTED;
        boolean hasNetworkStatePermission = ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_NETWORK_STATE") == PackageManager.PERMISSION_GRANTED;
        Log.d(logTag, "doUploadCrashLogInThread: check INTERNET permission:" + hasInternetPermission + " ACCESS_NETWORK_STATE permission:" + hasNetworkStatePermission);

        if (!hasInternetPermission || !hasNetworkStatePermission) {
            uploadStopped = true;
            uploading = false;
            return;
        }

        Log.d(logTag, "doUploadCrashLogInThread: permission granted, go on");

        // Set before the thread starts so a later call returns at the check above;
        // uploadLogsInThread clears it in finally.
        uploading = true;
        (new Thread(() -> uploadLogsInThread(context, uploadUrl))).start();
    }

    /**
     * Runs one pass on the background thread when .log files exist. The pass waits for the network,
     * then uploads every file with 3 s between them. It exits on uploadStopped or
     * when the network is still down after waiting. A file that is not acknowledged stays, so a
     * later run tries it again.
     */
    public static final void uploadLogsInThread(Context $context, String $uploadUrl) {
        Intrinsics.checkNotNullParameter($context, "$context");
        Intrinsics.checkNotNullParameter($uploadUrl, "$uploadUrl");

        try {
            // With no .log files there is no wait and no upload; finally still clears uploading.
            if (!listLogFiles($context).isEmpty()) {
                // Wait up to seven 5-minute rounds for the network
                int i = 0;
                // Each round sleeps 300000 ms, so i from 0 to 6 allows at most 35 minutes before
                // giving up.
                while (!UploadHelper.isNetworkAvailable($context) && i <= 6 && !uploadStopped) {
                    try {
                        Thread.sleep(300000L);
                    } catch (Exception ignored) {

                    }
                    if (uploadStopped) {
                        break;
                    }
                    i++;
                }

                if (uploadStopped) {
                    return;
                }

                // Still offline after the waits ends this pass, and the files stay on disk.
                if (!UploadHelper.isNetworkAvailable($context)) {
                    return;
                }

                if (uploadStopped) {
                    return;
                }

                // Lists the files again, so files created or removed during the wait are taken
                // into account, including the current session's file.
                for (String logFilePath : listLogFiles($context)) {
                    Log.d(logTag, "doUploadCrashLogInThread: start upload file :" + logFilePath);
                    INSTANCE.uploadLogFile(logFilePath, $uploadUrl);
                    if (uploadStopped) break;
                    try {
                        Thread.sleep(3000L);
                    } catch (Exception ignored) {
                    }
                    if (uploadStopped) break;
                }
            }

        } catch (Exception e) {
            // Any exception ends the pass here; finally then resets uploading so startUpload can
            // run again.
            Log.d(logTag, "doUploadCrashLogInThread: exception 1 :" + e);

        } finally {
            uploading = false;
        }
    }

    /**
     * Posts one file, its name under logName and its contents under logContent, and deletes it
     * only when the response is acknowledged. A missing file is skipped without a request.
     */
    public final void uploadLogFile(String logPath, String uploadUrl) {
        File logFile = new File(logPath);
        if (logFile.exists()) {
            try {
                Map<String, String> params = new HashMap<>();
                params.put("logName", logFile.getName());
                Map<String, File> files = new HashMap<>();
                files.put("logContent", logFile);

                String result = UploadHelper.uploadFiles(uploadUrl, params, files);
                Log.d(logTag, "doUploadCrashLogWork: upload result:" + result);

                // A null result throws here and lands in the outer catch, leaving the file for a
                // later run.
                Intrinsics.checkNotNull(result);
                Locale locale = Locale.getDefault();
                Intrinsics.checkNotNullExpressionValue(locale, "getDefault(...)");
                String lowerCase = result.toLowerCase(locale);
                Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                // The server acknowledges a received log with "got it"
                if (lowerCase.contains("got it")) {
                    try {
                        // delete removes the file now; deleteOnExit also registers the path for
                        // removal when the VM exits.
                        logFile.delete();
                        logFile.deleteOnExit();
                    } catch (Exception e) {
                        Log.d(logTag, "doUploadCrashLogWork: delete file error:" + e);
                    }
                }
            } catch (Exception e) {
                Log.d(logTag, "doUploadCrashLogWork: upload error:" + e);
            }
        }
    }
}
