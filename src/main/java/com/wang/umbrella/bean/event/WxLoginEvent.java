package com.wang.umbrella.bean.event;

/**
 * Posted by the WeChat callback with the sign-in code.
 */
public class WxLoginEvent {
    /**
     * WeChat sign-in codes work once, so exchange it for a token only once.
     */
    public String code;

    public WxLoginEvent(String code) {
        this.code = code;
    }
}
