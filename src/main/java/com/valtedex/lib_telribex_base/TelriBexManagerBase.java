/*
 * Holds one process-wide manager that stores the host app's start-up values and a set of
 * host-supplied callbacks, then hands each device action to the matching callback. The companion
 * creates the single instance on first request. setup or configure must run before the action
 * methods do anything, because every callback field starts null. Each forwarding method skips the
 * call when its callback is unset, and then the caller's result function is never invoked. The
 * strings and mode are plain fields that the getters read back, so until configure runs they hold
 * their defaults of empty text and zero.
 */
package com.valtedex.lib_telribex_base;

import android.app.Activity;
import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

public final class TelriBexManagerBase {
    public static final boolean DEBUG = false;

    /**
     * Volatile, so a thread that reads a non-null value in the unlocked first check of getInstance
     * also sees a fully built object. It is null until the first getInstance or setInstance call.
     */
    public static volatile TelriBexManagerBase instance;

    /**
     * Empty until configure runs; setup stores the host's app version here, so it holds whatever
     * string the host passes.
     */
    public String deviceUuid = "";

    public int mode = 0;

    public String flavor = "";

    /**
     * Receives the activity, title, content and boolean result function from showDialog. All nine
     * callback fields stay null until configure runs, and each later configure call replaces them.
     */
    public Function4<? super Activity, ? super String, ? super String, ? super Function1<? super Boolean, Unit>, Unit> showDialogCallback;

    public Function3<? super Activity, ? super DeviceItem, ? super Function2<? super Boolean, ? super String, Unit>, Unit> uploadCallback;

    public Function2<? super DeviceItem, ? super Function2<? super Boolean, ? super String, Unit>, Unit> releaseCallback;

    public Function2<? super DeviceItem, ? super Function2<? super Boolean, ? super String, Unit>, Unit> rebootCallback;

    public Function2<? super DeviceItem, ? super Function2<? super Boolean, ? super String, Unit>, Unit> exitCallback;

    /**
     * The Boolean middle argument carries root's flag unchanged, so turning the flag on and
     * turning it off both go through this one callback.
     */
    public Function3<? super DeviceItem, ? super Boolean, ? super Function2<? super Boolean, ? super String, Unit>, Unit> rootCallback;

    /**
     * The only callback without a result function; its third argument is the Integer request code
     * from requestSelectLocation.
     */
    public Function3<? super Activity, ? super DeviceItem, ? super Integer, Unit> selectLocationCallback;

    public Function3<? super Activity, ? super DeviceItem, ? super Function2<? super Boolean, ? super String, Unit>, Unit> saveLocationCallback;

    public static final Companion companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        // Lazily creates the shared instance, double-checked under the companion's lock.
        public final TelriBexManagerBase getInstance() {
            // Reads the volatile field once into a local, so the fast path, taken whenever an
            // instance already exists, needs no lock and only one volatile read.
            TelriBexManagerBase current = TelriBexManagerBase.instance;
            TelriBexManagerBase result = current;
            if (current == null) {
                synchronized (this) {
                    // Reads the field again under the lock, because another thread may have
                    // created the instance between the first check and taking the lock. Without
                    // this second check, two instances could be created.
                    current = TelriBexManagerBase.instance;
                    result = current;
                    if (current == null) {
                        result = new TelriBexManagerBase();
                        // Publishes through the volatile field before the lock is released, so
                        // every later caller takes the unlocked fast path.
                        TelriBexManagerBase.setInstance(result);
                    }
                }
            }

            return result;
        }
    }

    /**
     * The shared instance, created on first use through the companion; every caller (TelriBexManager2,
     * the phone screens) reaches the manager this way.
     */
    public static final TelriBexManagerBase getInstance() {
        return companion.getInstance();
    }

    /**
     * Replaces the shared instance without locking. Whatever is stored here is what the next
     * getInstance returns, and storing null makes the next call build a fresh manager with default
     * fields.
     */
    public static final void setInstance(TelriBexManagerBase instance) {
        TelriBexManagerBase.instance = instance;
    }

    public final String getDeviceUuid() {
        return this.deviceUuid;
    }

    /**
     * Returns the same field as getThemeColor.
     */
    public final int getMode() {
        return this.mode;
    }

    /**
     * The host's theme colour, which setup stores in mode; the phone screens colour their buttons
     * with it.
     */
    public final int getThemeColor() {
        return this.mode;
    }

    public final String getFlavor() {
        return this.flavor;
    }

    public final boolean isHuaweiStore() {
        // Exact, case-sensitive match of flavor against a fixed channel string. With the constant
        // as the first argument a null flavor gives false, and the default empty flavor before
        // configure also gives false.
        return Intrinsics.areEqual("huawei_store", this.flavor);
    }

    public final TelriBexManagerBase withContext(Context context) {
        // The context is checked for null but not stored, so this only validates it and returns
        // the same instance for chaining.
        Intrinsics.checkNotNullParameter(context, "context");
        return this;
    }

    /**
     * The form TelriBexManager2.initTelriBex calls at start-up; same as withContext.
     */
    public final TelriBexManagerBase init(Context context) {
        return withContext(context);
    }

    /**
     * The form TelriBexManager2.initTelriBex calls: the host's app version, theme colour and
     * channel go into deviceUuid, mode and flavor (isHuaweiStore reads the channel), then the
     * callbacks in configure's order.
     */
    public final void setup(String appVersion, int themeColor, String channel, Function4<? super Activity, ? super String, ? super String, ? super Function1<? super Boolean, Unit>, Unit> onShowDialog, Function3<? super Activity, ? super DeviceItem, ? super Function2<? super Boolean, ? super String, Unit>, Unit> onUpload, Function2<? super DeviceItem, ? super Function2<? super Boolean, ? super String, Unit>, Unit> onRelease, Function2<? super DeviceItem, ? super Function2<? super Boolean, ? super String, Unit>, Unit> onReboot, Function2<? super DeviceItem, ? super Function2<? super Boolean, ? super String, Unit>, Unit> onExit, Function3<? super DeviceItem, ? super Boolean, ? super Function2<? super Boolean, ? super String, Unit>, Unit> onRoot, Function3<? super Activity, ? super DeviceItem, ? super Integer, Unit> onRequestSelectLocation, Function3<? super Activity, ? super DeviceItem, ? super Function2<? super Boolean, ? super String, Unit>, Unit> onSaveLocation) {
        configure(appVersion, themeColor, channel, onShowDialog, onUpload, onRelease, onReboot, onExit, onRoot, onRequestSelectLocation, onSaveLocation);
    }

    public final void configure(String deviceUUID, int mode, String currentFlavor, Function4<? super Activity, ? super String, ? super String, ? super Function1<? super Boolean, Unit>, Unit> onShowDialog, Function3<? super Activity, ? super DeviceItem, ? super Function2<? super Boolean, ? super String, Unit>, Unit> onUpload, Function2<? super DeviceItem, ? super Function2<? super Boolean, ? super String, Unit>, Unit> onRelease, Function2<? super DeviceItem, ? super Function2<? super Boolean, ? super String, Unit>, Unit> onReboot, Function2<? super DeviceItem, ? super Function2<? super Boolean, ? super String, Unit>, Unit> onExit, Function3<? super DeviceItem, ? super Boolean, ? super Function2<? super Boolean, ? super String, Unit>, Unit> onRoot, Function3<? super Activity, ? super DeviceItem, ? super Integer, Unit> onRequestSelectLocation, Function3<? super Activity, ? super DeviceItem, ? super Function2<? super Boolean, ? super String, Unit>, Unit> onSaveLocation) {
        // Every reference parameter is checked before any field is written, so a null argument
        // throws and leaves the previous configuration fully in place.
        Intrinsics.checkNotNullParameter(deviceUUID, "deviceUUID");
        Intrinsics.checkNotNullParameter(currentFlavor, "currentFlavor");
        Intrinsics.checkNotNullParameter(onShowDialog, "onShowDialog");
        Intrinsics.checkNotNullParameter(onUpload, "onUpload");
        Intrinsics.checkNotNullParameter(onRelease, "onRelease");
        Intrinsics.checkNotNullParameter(onReboot, "onReboot");
        Intrinsics.checkNotNullParameter(onExit, "onExit");
        Intrinsics.checkNotNullParameter(onRoot, "onRoot");
        Intrinsics.checkNotNullParameter(onRequestSelectLocation, "onRequestSelectLocation");
        Intrinsics.checkNotNullParameter(onSaveLocation, "onSaveLocation");
        // The three plain values are stored as given, with no trimming, format check or range
        // check on mode.
        this.deviceUuid = deviceUUID;
        this.mode = mode;
        this.flavor = currentFlavor;
        // All nine callbacks are replaced together; no method sets just one of them.
        this.showDialogCallback = onShowDialog;
        this.uploadCallback = onUpload;
        this.releaseCallback = onRelease;
        this.rebootCallback = onReboot;
        this.exitCallback = onExit;
        this.rootCallback = onRoot;
        this.selectLocationCallback = onRequestSelectLocation;
        this.saveLocationCallback = onSaveLocation;
    }

    public final void showDialog(Activity activity, String title, String content, Function1<? super Boolean, Unit> result) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(content, "content");
        Intrinsics.checkNotNullParameter(result, "result");
        // Copies the field into a local, so the null check and the call use the same reference
        // even if configure swaps the field in between.
        Function4 callback = this.showDialogCallback;
        if (callback != null) {
            // result is passed through untouched. This method returns as soon as the callback
            // returns, and any answer arrives only through result.
            callback.invoke(activity, title, content, result);
        }

    }

    public final void upload(Activity activity, DeviceItem deviceItem, Function2<? super Boolean, ? super String, Unit> onResult) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(deviceItem, "deviceItem");
        Intrinsics.checkNotNullParameter(onResult, "onResult");
        Function3 callback = this.uploadCallback;
        if (callback != null) {
            // Returns right after handing off. onResult is the only completion signal, and when no
            // callback is set it is never called.
            callback.invoke(activity, deviceItem, onResult);
        }

    }

    public final void release(DeviceItem deviceItem, Function2<? super Boolean, ? super String, Unit> onResult) {
        Intrinsics.checkNotNullParameter(deviceItem, "deviceItem");
        Intrinsics.checkNotNullParameter(onResult, "onResult");
        Function2 callback = this.releaseCallback;
        if (callback != null) {
            // Same hand-off as upload but without an activity, so the host callback gets only the
            // device and the result function.
            callback.invoke(deviceItem, onResult);
        }

    }

    public final void clear() {
    }

    public final void reboot(DeviceItem deviceItem, Function2<? super Boolean, ? super String, Unit> onResult) {
        Intrinsics.checkNotNullParameter(deviceItem, "deviceItem");
        Intrinsics.checkNotNullParameter(onResult, "onResult");
        Function2 callback = this.rebootCallback;
        if (callback != null) {
            // Reboot follows the release pattern through its own field; nothing here orders it
            // with release or exit.
            callback.invoke(deviceItem, onResult);
        }

    }

    public final void exit(DeviceItem deviceItem, Function2<? super Boolean, ? super String, Unit> onResult) {
        Intrinsics.checkNotNullParameter(deviceItem, "deviceItem");
        Intrinsics.checkNotNullParameter(onResult, "onResult");
        Function2 callback = this.exitCallback;
        if (callback != null) {
            callback.invoke(deviceItem, onResult);
        }

    }

    public final void root(DeviceItem deviceItem, boolean root, Function2<? super Boolean, ? super String, Unit> onResult) {
        Intrinsics.checkNotNullParameter(deviceItem, "deviceItem");
        Intrinsics.checkNotNullParameter(onResult, "onResult");
        Function3 callback = this.rootCallback;
        if (callback != null) {
            // The primitive root flag is boxed to Boolean for the Function3 call.
            callback.invoke(deviceItem, root, onResult);
        }

    }

    /**
     * There is no completion callback here. requestCode is boxed to Integer and passed on without
     * any range check.
     */
    public final void requestSelectLocation(Activity activity, DeviceItem deviceItem, int requestCode) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(deviceItem, "deviceItem");
        Function3 callback = this.selectLocationCallback;
        if (callback != null) {
            // requestCode is autoboxed here; when no callback is set, the call is silently dropped
            // and the caller has no way to tell.
            callback.invoke(activity, deviceItem, requestCode);
        }

    }

    public final void saveLocation(Activity activity, DeviceItem deviceItem, Function2<? super Boolean, ? super String, Unit> onResult) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(deviceItem, "deviceItem");
        Intrinsics.checkNotNullParameter(onResult, "onResult");
        Function3 callback = this.saveLocationCallback;
        if (callback != null) {
            // Same pattern as upload but routed to saveLocationCallback. The two location methods
            // use separate callbacks and share no state in this class.
            callback.invoke(activity, deviceItem, onResult);
        }

    }
}
