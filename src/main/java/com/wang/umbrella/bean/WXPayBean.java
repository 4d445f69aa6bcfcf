/*
 * Holds the payment-request fields. All are strings except timestamp, which is a long, so a caller
 * that needs it as text must convert it.
 */
package com.wang.umbrella.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Weipay/index reply: the order id and the fields of WeChat's PayReq.
 */
public class WXPayBean {
    private String order;
    private String appid;
    private String partnerid;
    private String prepayid;
    @SerializedName("package")
    private String packageX;
    private String noncestr;
    private long timestamp;
    private String sign;

    public String getOrder() {
        return order;
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
