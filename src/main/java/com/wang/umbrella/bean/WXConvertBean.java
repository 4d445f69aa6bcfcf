/*
 * Carries the access token and openid of the WeChat exchange, with getters only and no setters.
 */
package com.wang.umbrella.bean;

/**
 * WeChat's oauth2/access_token reply.
 */
public class WXConvertBean {
    private String access_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }
}
