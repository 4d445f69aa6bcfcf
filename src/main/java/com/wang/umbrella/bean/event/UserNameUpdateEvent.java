package com.wang.umbrella.bean.event;

/**
 * Posted with the user's new name (or new phone number) after a profile change.
 */
public class UserNameUpdateEvent {
    /**
     * Carries no flag saying whether it holds a name or a number.
     */
    public String name;

    public UserNameUpdateEvent(String name) {
        this.name = name;
    }
}
