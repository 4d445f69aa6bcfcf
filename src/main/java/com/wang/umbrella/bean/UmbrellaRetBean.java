package com.wang.umbrella.bean;

/**
 * The user's reservation (user_data "ret"): umbrella id, address and end time in seconds.
 */
public class UmbrellaRetBean {
    private String eid;
    private String addr;
    /**
     * Seconds; multiply by 1000 to compare with System.currentTimeMillis().
     */
    private String end_time;

    public String getEid() {
        return eid;
    }

    public String getAddr() {
        return addr;
    }

    public String getEnd_time() {
        return end_time;
    }
}
