package com.wang.umbrella.bean;

/**
 * User/reward reply: the amount to pay.
 */
public class PayMoneyBean {
    /**
     * The server's string as sent; parse it before any arithmetic.
     */
    private String money;

    public String getMoney() {
        return money;
    }
}
