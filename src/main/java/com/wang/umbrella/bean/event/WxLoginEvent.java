package com.wang.umbrella.bean.event;

/**
 * Posted by the WeChat callback with the sign-in code; PhoneVerificationActivity posts one
 * without a code once the account is bound.
 */
public class WxLoginEvent {
    public String code;

    public WxLoginEvent() {
    }

    public WxLoginEvent(String code) {
        this.code = code;
    }
}
