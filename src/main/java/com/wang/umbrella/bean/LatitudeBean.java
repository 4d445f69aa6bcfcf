package com.wang.umbrella.bean;

/**
 * One terminal of Terminal/get_data: id, address and its two coordinates.
 */
public class LatitudeBean {
    /**
     * Field names are the reply keys; Gson matches them by name, so renaming one leaves it null.
     */
    private String eid;
    private String addr;
    private String e;
    private String n;

    public String getEid() {
        return eid;
    }

    public String getAddr() {
        return addr;
    }

    public String getE() {
        return e;
    }

    public String getN() {
        return n;
    }
}
