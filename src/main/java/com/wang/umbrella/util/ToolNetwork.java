/*
 * Reports whether a network is connected, either through the singleton, whose init must run before
 * isConnected, or through checkNetwork, which reads the application's flag and shows a Toast when
 * there is no network.
 */
package com.wang.umbrella.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.wang.umbrella.app.UmbrellaApplication;

/**
 * Whether the device has a connected network.
 */
public class ToolNetwork {
    private static final ToolNetwork INSTANCE = new ToolNetwork();
    private Context context;

    public static ToolNetwork getInstance() {
        return INSTANCE;
    }

    public ToolNetwork init(Context context) {
        // Keeps the application context so the long-lived singleton does not hold an activity.
        this.context = context.getApplicationContext();
        return this;
    }

    public boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when no network is active; isConnected also rules out a
        // network that is still connecting.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Tells the user when there is no network; false then.
     */
    public static boolean checkNetwork() {
        if (!UmbrellaApplication.isNetworkReady()) {
            ToolToast.error("网络连接失败，请检查网络设置");
            return false;
        }
        return true;
    }
}
