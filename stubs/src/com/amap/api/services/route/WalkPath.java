// Stand-in for AMap search SDK's WalkPath (com.amap.api:search; its route server cannot be reached
// here): one walking path, its length in metres and its time in seconds.
package com.amap.api.services.route;

/**
 * AMap's WalkPath also lists walking steps; this one has none.
 */
public class WalkPath {
    private final float distance;
    private final long duration;

    WalkPath(float distance, long duration) {
        this.distance = distance;
        this.duration = duration;
    }

    public float getDistance() {
        return distance;
    }

    public long getDuration() {
        return duration;
    }
}
