// Stand-in for AutoLayout's AutoLayoutConifg (com.zhy:autolayout, not served by any reachable registry):
// the app-wide setting that sizes are taken from the whole device screen; kept as a flag.
package com.zhy.autolayout.config;

public class AutoLayoutConifg {
    private static final AutoLayoutConifg INSTANCE = new AutoLayoutConifg();
    private boolean mUseDeviceSize;

    public static AutoLayoutConifg getInstance() {
        return INSTANCE;
    }

    /**
     * Nothing reads this flag.
     */
    public void useDeviceSize() {
        mUseDeviceSize = true;
    }
}
