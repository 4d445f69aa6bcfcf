package com.wang.umbrella.bean.event;

/**
 * Posted when the server answers 301 (token expired): home logs out.
 */
public class ExitEvent {
}
