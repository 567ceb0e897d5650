package app.util3;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.lang.reflect.Method;
import java.util.List;

public class PhoneUtils {

    /**
     * 获取手机串号，IMEI 或 MEID
     *
     * @param context 上下文
     * @return device id with success, null when failed
     */
    @SuppressLint("MissingPermission")
    public static String getDeviceId(Context context) {

        // Null is returned when there is no TelephonyManager, when the check result is not
        // PERMISSION_GRANTED, or when any exception is thrown.
        String deviceId = null;

        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            if (manager != null) {

                int state = ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE);

                if (state == PackageManager.PERMISSION_GRANTED) {

                    deviceId = manager.getDeviceId();
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

        return deviceId;
    }

    /**
     * 获取 SIM 卡的 IMSI 码
     *
     * @param context 上下文
     * @return SIM card imsi with success, null when failed
     */
    @SuppressLint("MissingPermission")
    public static String getSubscriberId(Context context) {

        String subscriberId = null;

        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            if (manager != null) {

                int state = ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE);

                if (state == PackageManager.PERMISSION_GRANTED) {

                    subscriberId = manager.getSubscriberId();
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

        return subscriberId;
    }

    /**
     * 获取手机固件版本
     *
     * @return
     *
     * Returns the user-visible version string
     *
     * @see android.os.Build.VERSION#RELEASE
     */
    public static String getOsVersion() {

        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * 获取手机型号
     *
     * @return 当前手机型号
     *
     * @see android.os.Build#MODEL
     */
    public static String getModel() {

        return android.os.Build.MODEL;
    }

    public static String getDeviceName() {

        // Manufacturer and model are joined with a single space.
        return android.os.Build.MANUFACTURER + " " + getModel();
    }

    /**
     * 获取原生得手机号码
     *
     * @param context 上下文
     * @return phone number with success, null when failed
     *
     * @see TelephonyManager#getLine1Number()
     */
    @SuppressLint("MissingPermission")
    public static String getPhoneNumber(Context context) {

        String phoneNumber = null;

        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            if (manager != null) {

                int state = ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE);

                if (state == PackageManager.PERMISSION_GRANTED) {

                    // 根据用户SIM卡设置，有些SIM卡不一定能获取数据
                    phoneNumber = manager.getLine1Number();
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

        return phoneNumber;
    }

    /**
     * 根据属性名称获取属性值
     *
     * @param key 属性名
     * @return 属性值，失败时为 null
     */
    public static String getSystemProperty(Context context, String key) {

        // the value of whatever key was provided
        String prop = null;

        // SystemProperties is a hidden class reached by reflection. A missing class or method, or
        // any other failure, returns null.
        try {
            // class loader
            ClassLoader classLoaderInstance = context.getClassLoader();

            // get system properties class
            Class<?> SystemPropertiesClass = classLoaderInstance.loadClass("android.os.SystemProperties");

            // simulate the "SystemProperties.get(String key)" method by finding the right method, and invoking it
            Method getMethod = SystemPropertiesClass.getMethod("get", new Class[]{String.class});

            // call the "SystemProperties.get(String key)" method, and the key we want
            prop = (String) getMethod.invoke(SystemPropertiesClass, key);

        } catch (Exception e) {
        }

        //return value
        return prop;
    }

    /**
     * 获取运营商名
     * @param context 上下文
     * @return 运营商
     */
    public static String getCarrierName(Context context) {

        String carrierName = null;

        String subscriberId = getSubscriberId(context);

        // An IMSI begins with the mobile country and network code. Only these four prefixes map to
        // a name. Any other prefix, or a null or empty IMSI, returns null.
        if (!TextUtils.isEmpty(subscriberId)) {

            if (subscriberId.startsWith("46000") || subscriberId.startsWith("46002")) {

                carrierName = "中国移动";

            } else if (subscriberId.startsWith("46001")) {

                carrierName = "中国联通";

            } else  if (subscriberId.startsWith("46003")) {

                carrierName = "中国电信";
            }
        }

        return carrierName;
    }

    /**
     * 判断当前应用程序是处于前台还是后台
     * @param context
     * @return
     */
    public static boolean isAppInForeground(Context context) {

        ActivityManager activityManager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);

        String packageName = context.getApplicationContext().getPackageName();

        // getRunningAppProcesses can return null, which is treated as "not in foreground".
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();

        if (processes == null) {

            return false;
        }

        for (ActivityManager.RunningAppProcessInfo info : processes) {

            // The name of the process that this object is associated with.
            if (info.processName.equals(packageName) && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {

                return true;
            }
        }
        return false;
    }

    /**
     * 判断屏幕是否点亮
     * @param context
     * @return
     */
    public static boolean isScreenOn(Context context) {

        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

        // Without a PowerManager the screen is reported as off.
        if (powerManager != null) {

            return powerManager.isScreenOn();
        }

        return false;
    }

    /**
     * 判断当前应用是否运行在模拟器上
     *
     * 依次检测 build 信息、设备ID是否全为 0、ro.kernel.qemu 属性。
     *
     * @param context
     * @return
     */
    public static boolean isEmulator(Context context) {

        //  hasEmulatorBuildProps()  基于 build 信息判断
        if (hasEmulatorBuildProps()) {

            return true;
        }

        // hasZeroDeviceId() 基于设备ID判断
        if (hasZeroDeviceId(context)) {

            return true;
        }

        // qemu check
        if (isQemuEnvironment(context)) {

            return true;
        }

        // default
        return false;
    }

    /**
     * 根据 build 信息判断当前应用是否运行在模拟器上
     *
     * @return   true 运行在, false 没有运行
     */
    public static boolean hasEmulatorBuildProps() {

        // Build.MODEL
        String value = Build.MODEL;

        // Matching is a lower-case substring test, so any model name containing "sdk" counts.
        if (!TextUtils.isEmpty(value) && value.toLowerCase().contains("sdk")) {

            return true;
        }

        // Build.MANUFACTURER
        value = Build.MANUFACTURER;

        if (!TextUtils.isEmpty(value) && value.toLowerCase().contains("unknown")) {

            return true;
        }

        // the last one, Build.DEVICE
        value = Build.DEVICE;

        if (!TextUtils.isEmpty(value) && value.toLowerCase().contains("generic")) {

            return true;
        }

        // default
        return false;
    }

    public static boolean isQemuEnvironment(Context context) {

        // Only the exact value "1" counts. A null or missing property gives false.
        return "1".equals(getSystemProperty(context, "ro.kernel.qemu"));
    }

    public static boolean hasZeroDeviceId(Context context) {

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        if (telephonyManager == null) {

            // cannot finish the check, return false
            return false;
        }

        // getDeviceId above checks the permission and catches exceptions, returning null on failure.
        String deviceId = getDeviceId(context);

        if (TextUtils.isEmpty(deviceId)) {

            // no device id, return false
            return false;
        }

        // Only an id made entirely of '0' characters returns true. An empty id was rejected above.
        int pos = 0;
        while (pos < deviceId.length()) {

            if (deviceId.charAt(pos) != '0') {

                // there is one char that is not '0'. So return false
                return false;
            }
            pos++;
        }

        // every char is '0'. return true
        return true;
    }
}
