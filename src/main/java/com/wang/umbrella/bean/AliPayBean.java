package com.wang.umbrella.bean;

/**
 * Alipay/index reply: the order id and the signed order string handed to PayTask.
 */
public class AliPayBean {
    private String order;
    /**
     * Field name must equal the reply key ali_str, since Gson fills fields by name; the class has
     * no setters.
     */
    private String ali_str;

    public String getOrder() {
        return order;
    }

    public String getAli_str() {
        return ali_str;
    }
}
