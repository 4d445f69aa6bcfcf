/*
 * Shows a dialog saying a required permission is missing. Its settings button opens this app's
 * details page in system settings, where the user can grant permissions, and cancel just closes
 * the dialog.
 */
package com.wang.umbrella.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Explains a refused permission and offers the app's settings page.
 */
public class PermissionUtils {

    public static void PermissionDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setMessage("当前应用缺少必要权限，无法正常使用。\n请点击\"设置\"-\"权限\"，打开所需权限。")
                .setNegativeButton("取消", null)
                .setPositiveButton("设置", (dialog, which) -> activity.startActivity(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:" + activity.getPackageName()))))
                .show();
    }
}
