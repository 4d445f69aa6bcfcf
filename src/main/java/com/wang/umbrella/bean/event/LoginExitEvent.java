package com.wang.umbrella.bean.event;

/**
 * Posted to close the login screen.
 */
public class LoginExitEvent {
}
