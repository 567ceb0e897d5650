/*
 * Holds one eagerly built snapshot of device facts read from android.os.Build, plus network and
 * operator strings that callers fill in through setters. An SDK configuration map is shared across
 * the class. Both setSdkConfig overloads merge into that static map and cache its text form.
 * toJsonStr and toString then render every field, and a field never set prints as the text null.
 */
package com.smart.base.core;

import android.os.Build;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class OsInfo implements Serializable {
    /**
     * 手机品牌
     */
    private String brand;
    /**
     * 手机型号
     */
    private String model;
    /**
     * 网络信息
     */
    private String network;
    /**
     * 运营商信息
     */
    private String operator;
    /**
     * 系统版本
     */
    private String systemVersion;
    /**
     * SDK API版本
     */
    private String androidSdk;


    private String cpuAbi;
    private String board;
    private String fingerprint;
    private String product;
    /**
     * 生产厂家
     */
    private String maker;
    private String hardware;


    private String version;
    private Boolean isPc;
    private String ua;


    /**
     * Static, so entries from every setSdkConfig call accumulate here, and a repeated key
     * overwrites its earlier value.
     */
    private static Map<String, String> sdkConfigs = new HashMap<>();
    /**
     * Cached text of sdkConfigs, rebuilt after each merge; HashMap ordering means entry order in
     * the text is not fixed, e.g. after setSdkConfig("a","1") it reads {a=1}.
     */
    private String sdkConfig;
    /**
     * Built during class initialization, so the Build values are read once and not refreshed
     * afterwards.
     */
    public static OsInfo osInfo = new OsInfo();


    /**
     * Private, so osInfo is the only instance. network and operator stay null until their setters
     * run, and version copies systemVersion.
     */
    private OsInfo() {

        brand = Build.BRAND;

        model = Build.MODEL;

        systemVersion = Build.VERSION.RELEASE;

        // Stored as text so it can be emitted like the other string fields.
        androidSdk = Build.VERSION.SDK_INT + "";

        cpuAbi = Build.CPU_ABI;

        board = Build.BOARD;

        fingerprint = Build.FINGERPRINT;

        product = Build.PRODUCT;

        maker = Build.MANUFACTURER;

        hardware = Build.HARDWARE;

        version = systemVersion;

        isPc = false;

        ua = null;
    }

    /**
     * Adds one entry, then rebuilds the cached text from the whole map, so sdkConfig reflects
     * every entry added so far.
     */
    public void setSdkConfig(String key, String value) {
        sdkConfigs.put(key, value);
        sdkConfig = sdkConfigs.toString();
    }

    /**
     * 组装服务器支持的JSON格式
     */
    public String toJsonStr() {

        // Values are appended without escaping, so the result parses as JSON only while no value
        // contains a quote or backslash. Booleans and nulls are emitted as quoted text, e.g.
        // "isPc":"false" and "ua":"null".
        final StringBuilder sb = new StringBuilder("{");
        sb.append("\"brand\":\"").append(brand).append('"');
        sb.append(",\"model\":\"").append(model).append('"');
        sb.append(",\"network\":\"").append(network).append('"');
        sb.append(",\"operator\":\"").append(operator).append('"');
        sb.append(",\"systemVersion\":\"").append(systemVersion).append('"');
        sb.append(",\"androidSdk\":\"").append(androidSdk).append('"');
        sb.append(",\"cpuAbi\":\"").append(cpuAbi).append('"');
        sb.append(",\"board\":\"").append(board).append('"');
        sb.append(",\"fingerprint\":\"").append(fingerprint).append('"');
        sb.append(",\"product\":\"").append(product).append('"');
        sb.append(",\"maker\":\"").append(maker).append('"');
        sb.append(",\"hardware\":\"").append(hardware).append('"');
        sb.append(",\"version\":\"").append(version).append('"');
        sb.append(",\"isPc\":\"").append(isPc).append('"');
        sb.append(",\"ua\":\"").append(ua).append('"');
        sb.append(",\"sdkConfig\":\"").append(sdkConfig).append('"');
        sb.append('}');
        return sb.toString();
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("AndroidOsInfo{");
        sb.append("brand='").append(brand).append('\'');
        sb.append(", model='").append(model).append('\'');
        sb.append(", network='").append(network).append('\'');
        sb.append(", operator='").append(operator).append('\'');
        sb.append(", systemVersion='").append(systemVersion).append('\'');
        sb.append(", androidSdk='").append(androidSdk).append('\'');
        sb.append(", cpuAbi='").append(cpuAbi).append('\'');
        sb.append(", board='").append(board).append('\'');
        sb.append(", fingerprint='").append(fingerprint).append('\'');
        sb.append(", product='").append(product).append('\'');
        sb.append(", maker='").append(maker).append('\'');
        sb.append(", hardware='").append(hardware).append('\'');
        sb.append(", version='").append(version).append('\'');
        sb.append(", isPc='").append(isPc).append('\'');
        sb.append(", ua='").append(ua).append('\'');
        sb.append(", sdkConfig='").append(sdkConfig).append('\'');
        sb.append('}');
        return sb.toString();
    }

    /**
     * Merges every entry of the given map into the shared map; HashMap.putAll throws on a null
     * argument.
     */
    public void setSdkConfig(Map<String, String> sdkConfig) {
        sdkConfigs.putAll(sdkConfig);
        this.sdkConfig = sdkConfigs.toString();
    }

    /**
     * Returns the same instance on every call, which is also reachable through the public osInfo
     * field.
     */
    public static OsInfo getInstance() {
        return osInfo;
    }

    public String getAndroidSdk() {
        return androidSdk;
    }

    public String getBoard() {
        return board;
    }

    public String getBrand() {
        return brand;
    }

    public String getCpuAbi() {
        return cpuAbi;
    }

    public String getFingerprint() {
        return fingerprint;
    }

    public String getHardware() {
        return hardware;
    }

    public String getMaker() {
        return maker;
    }

    public String getModel() {
        return model;
    }

    public String getNetwork() {
        return network;
    }

    public String getOperator() {
        return operator;
    }

    public Boolean getPc() {
        return isPc;
    }

    public String getProduct() {
        return product;
    }

    public String getSdkConfig() {
        return sdkConfig;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public String getUa() {
        return ua;
    }

    public String getVersion() {
        return version;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }
}
