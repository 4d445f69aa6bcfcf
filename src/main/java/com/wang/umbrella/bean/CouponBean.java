package com.wang.umbrella.bean;

/**
 * One coupon of User/get_u_quan; end_time in seconds.
 */
public class CouponBean {
    private String money;
    /**
     * Seconds, not milliseconds: multiply by 1000 before comparing with
     * System.currentTimeMillis().
     */
    private String end_time;

    public String getMoney() {
        return money;
    }

    public String getEnd_time() {
        return end_time;
    }
}
