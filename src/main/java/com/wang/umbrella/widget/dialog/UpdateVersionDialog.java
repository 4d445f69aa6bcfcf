/*
 * Shows an update prompt through one holder-created instance. getInstance stores the version info
 * and application context in static fields, then returns the instance. onCreateView shows the
 * version number. It wires the buttons only when is_auto is "1". Update opens down_url with an
 * ACTION_VIEW intent. "No update" closes the dialog, but is hidden when is_forced is "1". The
 * dialog is never cancelable by back or outside touch.
 */
package com.wang.umbrella.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.wang.umbrella.R;
import com.wang.umbrella.bean.UpdateVersionBean;
import com.wang.umbrella.widget.StateButton;

/**
 * 描述： UpdateVersionDialog  检测更新弹窗
 */
public class UpdateVersionDialog extends DialogFragment {

    /**
     * Static fields shared by the single instance. Each getInstance call overwrites them, and the
     * view shows whatever was stored when it is created.
     */
    static UpdateVersionBean bean;
    static Context context;
    public static UpdateVersionDialog getInstance(Context context ,UpdateVersionBean bean) {
        UpdateVersionDialog.bean = bean;
        // The application context is kept, so the static field never holds the caller's activity.
        UpdateVersionDialog.context = context.getApplicationContext();
        return UpdateVersionDialog.Holder.instance;
    }

    static class Holder {
        private static UpdateVersionDialog instance = new UpdateVersionDialog();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.update_version, container);
        TextView info = (TextView) view.findViewById(R.id.tv_update_version_info);
        // With no bean or no text view, the label keeps its layout default.
        if (bean != null && info != null) {
            info.setText("版本号: "+bean.getVersion());
        }
        StateButton update = (StateButton) view.findViewById(R.id.btn_update_version_update);
        StateButton noUpdate = (StateButton) view.findViewById(R.id.btn_update_version_noupdate);
        // When there is no bean, or is_auto is anything but "1", neither button gets a listener.
        if (bean != null && TextUtils.equals(bean.getIs_auto(), "1")) {
            if (TextUtils.equals(bean.getIs_forced(), "1")) {
                // 强制更新时不显示"暂不更新"按钮
                noUpdate.setVisibility(View.GONE);
            } else {
                noUpdate.setOnClickListener(v -> {
                    dismiss();
                });
            }
            update.setOnClickListener(v -> {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // The system picks an app that can view the parsed URI, such as a browser for an
                // http link.
                intent.setData(Uri.parse(bean.getDown_url()));
                // The dialog is not dismissed here, so it stays up behind the launched app.
                startActivity(intent);
            });

        }
        this.setCancelable(false);
        return view;
    }
}
