package com.wang.umbrella.lib;

/**
 * A position on the map and, once known, its address.
 */
public class PositionEntity {
    public double latitue;
    public double longitude;
    public String address;
}
