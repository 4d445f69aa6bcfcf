package com.wang.umbrella.bean.event;

/**
 * Posted when a terminal's umbrellas changed (a borrow or return): home reloads the terminals.
 */
public class EquipmentEvent {
}
