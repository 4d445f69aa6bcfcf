/*
 * Joins the title, subtitle and body extras of a received broadcast into one short Toast, keeping
 * that order, skipping any that is missing or empty and putting each shown part on its own line.
 */
package com.wang.umbrella.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.wang.umbrella.app.CommonConstant;
import com.wang.umbrella.util.ToolToast;

/**
 * 推送消息: tells the user a message received under MESSAGE_RECEIVED_ACTION.
 */
public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        StringBuilder text = new StringBuilder();
        for (String key : new String[]{CommonConstant.KEY_TITLE, CommonConstant.KEY_SUBTITLE, CommonConstant.KEY_BODY}) {
            String value = intent.getStringExtra(key);
            if (!TextUtils.isEmpty(value)) {
                // The line break goes only before the second and later parts, so a lone body shows
                // with no leading blank line.
                text.append(text.length() > 0 ? "\n" : "").append(value);
            }
        }
        ToolToast.showShort(text.toString());
    }
}
