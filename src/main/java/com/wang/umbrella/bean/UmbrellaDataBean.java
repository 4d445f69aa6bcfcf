package com.wang.umbrella.bean;

/**
 * The user's running rental (user_data "data"): umbrella id and start time in seconds.
 */
public class UmbrellaDataBean {
    private String eid;
    /**
     * Seconds; e.g. elapsed = System.currentTimeMillis() / 1000 minus this value.
     */
    private String time;

    public String getEid() {
        return eid;
    }

    public String getTime() {
        return time;
    }
}
