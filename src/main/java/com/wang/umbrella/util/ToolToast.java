/*
 * Shows Toasts on the main thread for any caller: errors stay on screen longer, while success and
 * plain messages stay briefly.
 */
package com.wang.umbrella.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.wang.umbrella.app.UmbrellaApplication;

/**
 * Tells the user something with a Toast; callable from any thread (shown on the main looper).
 */
public class ToolToast {
    public static void error(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    public static void success(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showShort(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    private static void show(String msg, int duration) {
        Runnable toast = () -> Toast.makeText(UmbrellaApplication.getInstance(), msg, duration).show();
        // On the main thread the Toast shows at once; from any other thread it is posted to the
        // main looper, because a Toast needs a looper thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast.run();
        } else {
            new Handler(Looper.getMainLooper()).post(toast);
        }
    }
}
