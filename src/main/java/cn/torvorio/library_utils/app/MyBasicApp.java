/*
 * Base Application that tracks activity counts and tells registered AppStateListener objects about
 * foreground, background and all-destroyed states. onCreate publishes the app in the static
 * instance, decides whether this is the main process, and then, once only, creates the listener
 * list and registers activity lifecycle callbacks. The callbacks adjust aliveActivities on create
 * and destroy and startedActivities on start and stop. After each change they call the matching
 * dispatch method, which reads the counters and notifies every listener. listeners stays null
 * until onCreate, so addListener, removeListener and any dispatch must run after it.
 */
package cn.torvorio.library_utils.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class MyBasicApp extends Application {

    /**
     * Null until onCreate assigns it.
     */
    public static MyBasicApp instance;
    /**
     * Evaluated while the Application object is being constructed, on the thread that constructs
     * it.
     */
    public boolean isMainThread = (Looper.getMainLooper() == Looper.myLooper());
    public boolean isMainProcess;
    public boolean initialized = false;
    /**
     * CopyOnWriteArrayList lets a listener add or remove listeners during a dispatch loop without
     * a ConcurrentModificationException.
     */
    public List<AppStateListener> listeners;

    /**
     * Changed only by the lifecycle callbacks, which Android runs on the main thread. For example,
     * two starts and one stop leave 1, so the app still counts as in the foreground.
     */
    public int startedActivities = 0;
    public int aliveActivities = 0;

    public interface AppStateListener {
        void onAllActivitiesDestroyed();
        void onForeground();
        void onBackground();
    }

    /**
     * Scans every running process and keeps the name of the last one whose pid matches. It returns
     * "" when none matches.
     */
    public String getCurrentProcessName() {
        String currentProcName = "";
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) getApplicationContext().getSystemService(
                Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == pid) {
                currentProcName = processInfo.processName;
            }
        }
        return currentProcName;
    }

    public boolean hasAliveActivities(){
        return aliveActivities > 0;
    }

    /**
     * Fires only when the count is exactly zero. For example, after A and B are created,
     * destroying A leaves 1 and sends nothing, and destroying B leaves 0 and notifies every
     * listener.
     */
    public final void dispatchAllDestroyed() {
        if (aliveActivities == 0)
            for (AppStateListener listener : listeners) {
                listener.onAllActivitiesDestroyed();
            }
    }

    /**
     * Runs on every start and stop, not only on transitions. Starting a second activity while one
     * is already started sends onForeground again.
     */
    public final void dispatchStateChanged() {
        if (startedActivities > 0) {
            for (AppStateListener listener : listeners) {
                listener.onForeground();
            }
        } else {
            for (AppStateListener listener : listeners) {
                listener.onBackground();
            }
        }
    }

    public boolean isInBackground(){
        return startedActivities <= 0;
    }

    public boolean isInForeground(){
        return startedActivities > 0;
    }

    public void addListener(AppStateListener listener) {
        // contains uses equals, so an equal listener is not added twice.
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
    }

    public final void registerLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                aliveActivities--;
                dispatchAllDestroyed();
            }
            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                startedActivities++;
                dispatchStateChanged();
            }
            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                startedActivities--;
                dispatchStateChanged();
            }
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                aliveActivities++;
            }
            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }
            @Override
            public void onActivityResumed(@NonNull Activity activity){

            }
            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }
        });
    }

    public void removeListener(AppStateListener listener) {
        if (!listeners.contains(listener)) {
            return;
        }
        listeners.remove(listener);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // No MultiDex.install: multidex is not a dependency, and API 21+ loads every dex file by
        // itself.
    }

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;

        // Treats the process whose name equals the package name as the main process.
        isMainProcess = getApplicationContext().getPackageName().equals(getCurrentProcessName());

        // The flag ensures the listener list is created and the lifecycle callbacks are registered
        // only once per instance, so a second call to onCreate would not double-count activities.
        if (!initialized) {
            initialized = true;

            listeners = new CopyOnWriteArrayList<>();

            registerLifecycleCallbacks();
        }
    }

}
