package com.wang.umbrella.bean;

/**
 * Terminal/get_status reply: the terminal's Bluetooth address.
 */
public class MacBean {
    /**
     * Named as the reply key, since the reply is read by field name.
     */
    private String mac;

    public String getMac() {
        return mac;
    }
}
