/*
 * Version-check reply whose fields are all strings, including the flags is_auto and is_forced, so
 * callers compare text rather than booleans.
 */
package com.wang.umbrella.bean;

/**
 * User/get_version reply.
 */
public class UpdateVersionBean {
    private String version;
    private String is_auto;
    private String is_forced;
    private String down_url;

    public String getVersion() {
        return version;
    }

    public String getIs_auto() {
        return is_auto;
    }

    public String getIs_forced() {
        return is_forced;
    }

    public String getDown_url() {
        return down_url;
    }
}
