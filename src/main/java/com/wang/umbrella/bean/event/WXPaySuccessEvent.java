package com.wang.umbrella.bean.event;

/**
 * Posted when WeChat reports a successful payment: the paying screen checks the order.
 */
public class WXPaySuccessEvent {
}
