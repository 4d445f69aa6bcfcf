/*
 * Read-only holder of openid, nickname and avatar address from the WeChat profile reply; no
 * setters exist.
 */
package com.wang.umbrella.bean;

/**
 * WeChat's sns/userinfo reply.
 */
public class WXUserInfoBean {
    private String openid;
    private String nickname;
    private String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
