package com.zallazo.business.webrtcsdk.constant;

/**
 * Network / cell types as the GPS simulation reports them (MockUtils compares value with "NONE"
 * and "WIFI" and sends it as cell_type).
 */
public enum CpNetEnum {
    TYPE_NONE("NONE"),
    TYPE_WIFI("WIFI"),
    TYPE_2G("2G"),
    TYPE_3G("3G"),
    TYPE_4G("4G"),
    TYPE_5G("5G"),
    TYPE_GSM("GSM"),
    TYPE_CDMA("CDMA"),
    TYPE_WCDMA("WCDMA"),
    TYPE_LTE("LTE"),
    TYPE_NR("NR");

    private final String value;

    CpNetEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
