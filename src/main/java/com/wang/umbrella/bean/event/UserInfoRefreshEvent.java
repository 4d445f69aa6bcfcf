package com.wang.umbrella.bean.event;

/**
 * Posted when the user's data changed: home fetches it again.
 */
public class UserInfoRefreshEvent {
}
