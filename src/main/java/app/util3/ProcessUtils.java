/*
 * Process-level helpers: ending or restarting the app, finding the current process name and
 * testing whether it is the app's main process. getProcessName reads /proc/<pid>/cmdline first and
 * falls back to ActivityManager, and isMainProcess treats the process whose name equals the
 * package name as the main one. killApp finishes the activity stack when given an activity, kills
 * the other processes ActivityManager reports, and then kills its own process, so none of these
 * kill paths returns.
 */
package app.util3;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

/**
 * 进程管理
 */
public class ProcessUtils {

    public static void exitApp(Context context) {
        killApp(context);
    }

    public static void restartApp(Context context, Class activityClass) {
        Intent intent = new Intent(context, activityClass);
        // NEW_TASK allows starting from a non-activity context and CLEAR_TASK makes the started
        // activity the new root; startActivity hands the request to the system before this process
        // is killed.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);

        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    public static void killApp(Context context) {
        if(context != null) {
            try {
                // Exceptions from finishing are swallowed so the process kills below still run.
                if(context instanceof FragmentActivity) {
                    FragmentActivity activity = (FragmentActivity)context;
                    activity.finishAffinity();
                } else if(context instanceof Activity) {
                    Activity activity = (Activity)context;
                    activity.finishAffinity();
                }
            } catch (Exception e) {
            }

            ActivityManager activityMgr = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = activityMgr.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // The current pid is skipped here because killing it ends this loop; it is killed
                // last.
                if (process.pid != android.os.Process.myPid()) android.os.Process.killProcess(process.pid);
            }
        }

        // This runs even when context is null, so the process always exits.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * Tries to read the current process name from its cmdline
     * @return the process cmdline or null if unknown
     */
    public static String getProcessNameFromCmdline() {
        String processName = null;
        BufferedReader cmdlineReader = null;

        try {
            String cmdlineFile = "/proc/" + android.os.Process.myPid() + "/cmdline";
            // ISO-8859-1 maps each byte to exactly one char, so any byte in the file can be read.
            cmdlineReader = new BufferedReader(new InputStreamReader(new FileInputStream(cmdlineFile), "iso-8859-1"));
            StringBuilder processNameBuilder = new StringBuilder();
            int character;
            // cmdline holds NUL-separated arguments; reading stops at the first NUL (0) or at end
            // of stream (-1), leaving only the process name.
            while ((character = cmdlineReader.read()) > 0) {
                processNameBuilder.append((char) character);
            }
            processName = processNameBuilder.toString();
        } catch (Exception ignored) {
            // ignored
        } finally {
            if (cmdlineReader != null) {
                try {
                    cmdlineReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return processName;
    }

    /**
     * Tries to read a process name from it's cmdline or ActivityManager
     * @return the process name or null if unknown
     */
    public static String getProcessName(Context context) {
        // A null result from the file read triggers the ActivityManager lookup.
        String processName = getProcessNameFromCmdline();

        if(processName == null) {
            processName = getProcessNameFromActivityManager(context);
        }

        return processName;
    }

    /**
     * @return the name of the current process, or null if there is no ActivityManager
     */
    public static String getProcessNameFromActivityManager(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return null;
        }

        // This does not return until the current pid appears with a non-empty name, retrying every
        // 100 ms and blocking the calling thread meanwhile.
        while (true) {
            List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
            String processName = null;

            if(processes != null) {
                for (ActivityManager.RunningAppProcessInfo processInfo : processes) {
                    int pid = android.os.Process.myPid();
                    if (processInfo.pid == pid) {
                        processName = processInfo.processName;
                        break;
                    }
                }
            }

            if (!TextUtils.isEmpty(processName)) { // can be null
                return processName;
            } else {
                try {
                    // An interrupt is only printed, and the loop keeps going.
                    Thread.sleep(100L); // if it is null, backoff and loop until we find a name
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * @return whether this process is the app's main process
     */
    public static boolean isMainProcess(Context context) {
        if(context == null) return false;

        String packageName = context.getApplicationContext().getPackageName();
        String processName = getProcessName(context);
        // A null process name yields false.
        return packageName.equals(processName);
    }

    //检查当前程序进程是否为活动状态
    public static boolean isPackageProcessRunning(Context context) {
        if(context == null) return false;

        String packageName = context.getPackageName();
        Object mActivityManager = context.getSystemService(Context.ACTIVITY_SERVICE);
        if (mActivityManager != null) {
            List<ActivityManager.RunningAppProcessInfo> proInfos = ((ActivityManager) mActivityManager).getRunningAppProcesses();
            if (proInfos == null) {
                return false;
            } else {
                for (ActivityManager.RunningAppProcessInfo proInfo : proInfos) {
                    // True if any listed process carries exactly the package name, i.e. the main
                    // process is running.
                    if (proInfo.processName.equals(packageName)) {
                        return true;
                    }
                }
                return false;
            }
        }
        return false;
    }
}
