package com.wang.umbrella.lib;

/**
 * Receives a location fix and a reverse-geocoded position.
 */
public interface OnLocationGetListener {
    void onLocationGet(PositionEntity entity);

    void onRegecodeGet(PositionEntity entity);
}
