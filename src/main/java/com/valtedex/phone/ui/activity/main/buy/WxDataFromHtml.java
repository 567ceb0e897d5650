package com.valtedex.phone.ui.activity.main.buy;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * The WeChat Pay order that the buy and renew pages hand to payWx as JSON, in WeChat's app-pay
 * field names.
 */
@Keep
public class WxDataFromHtml {
    private String appid;
    @SerializedName("partnerid")
    private String partnerId;
    @SerializedName("prepayid")
    private String prepayId;
    @SerializedName("package")
    private String packageVal;
    @SerializedName("noncestr")
    private String nonceStr;
    private String timestamp;
    private String sign;

    public String getAppid() { return appid; }

    public String getPartnerId() { return partnerId; }

    public String getPrepayId() { return prepayId; }

    public String getPackageVal() { return packageVal; }

    public String getNonceStr() { return nonceStr; }

    public String getTimestamp() { return timestamp; }

    public String getSign() { return sign; }
}
