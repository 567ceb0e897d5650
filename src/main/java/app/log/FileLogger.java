/*
 * Appends comma-joined entries to a single log file whose location and header are set by
 * configure. All methods are static synchronized, so writers share one lock on the class. log and
 * logThrowable each wrap one string in a list and pass it to writeLines, which builds one line and
 * appends it, or truncates the file and starts it over once the size limit would be passed.
 */
package app.log;

import app.http.StringUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

public final class FileLogger {
    /**
     * Compared with the pending text length plus the current file length.
     */
    private static final long MAX_LOG_SIZE = 51200;
    public static String logDir = "";
    public static String logFileName = "";
    public static String logHeader = "";

    public static synchronized void log(String text) {
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(text);
        writeLines(arrayList);
    }

    /**
     * Until a non-empty name and header are configured, writeLines discards everything.
     */
    public static synchronized void configure(String dir, String name, String header) {
        logDir = dir;
        logFileName = name;
        logHeader = header;
    }

    public static synchronized void logThrowable(Throwable t) {
        String s;
        ArrayList<String> list = new ArrayList<>();
        // A null throwable still writes a line, with an empty entry after the header.
        if (t == null) {
            s = "";
        } else {
            StringWriter sw = new StringWriter();
            t.printStackTrace(new PrintWriter(sw));
            s = sw.toString();
        }
        list.add(s);
        writeLines(list);
    }

    public static synchronized void writeLines(List<String> list) {
        if (StringUtils.isEmpty(logFileName)) {
            return;
        }
        if (StringUtils.isEmpty(logHeader)) {
            return;
        }
        StringBuffer sb = new StringBuffer();
        String header = logHeader;
        sb.append(header);
        for (String line : list) {
            // With header "H" and entries "a" and "b", the line is "H, a, b" followed by a
            // newline.
            sb.append(", " + line);
        }
        sb.append("\n");
        try {
            File logDirectory = new File(logDir);
            if (!logDirectory.exists()) {
                logDirectory.mkdirs();
            }
            File logFile = new File(logDir, logFileName);
            if (!logFile.exists()) {
                logFile.createNewFile();
            }
            // Append while the file stays small enough, otherwise start it over
            try (FileWriter fileWriter = sb.length() + logFile.length() <= MAX_LOG_SIZE ? new FileWriter(logFile, true) : new FileWriter(logFile)) {
                fileWriter.write(sb.toString());
                fileWriter.flush();
                fileWriter.close();
            }
        } catch (Exception e) {
            return;
        }
    }
}
