/*
 * Declares one permission-name string constant inside a nested permission class.
 */
package com.wang.umbrella;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.wang.umbrella.permission.JPUSH_MESSAGE";
    }
}
