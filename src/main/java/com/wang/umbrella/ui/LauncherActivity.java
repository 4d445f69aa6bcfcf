/*
 * Splash screen that goes full screen, loads any stored token and, if one exists, sets the shared
 * CommonConstant login flag and stores it as REFRESH_TOKEN. It registers a MyReceiver with
 * LocalBroadcastManager for MESSAGE_RECEIVED_ACTION. After a 1200 ms delay it asks for coarse
 * location permission. If granted, it opens HomeActivity and finishes; if refused, it shows the
 * PermissionUtils dialog and stays.
 */
package com.wang.umbrella.ui;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.wang.umbrella.app.CommonConstant;
import com.wang.umbrella.bean.TokenBean;
import com.wang.umbrella.receiver.MyReceiver;
import com.wang.umbrella.ui.home.HomeActivity;
import com.wang.umbrella.util.DBUtil;
import com.wang.umbrella.util.PermissionUtils;

public class LauncherActivity extends AppCompatActivity {

    /**
     * Delay in milliseconds before the permission request, so the splash shows for about 1.2 s.
     */
    private final int SPLASH_DISPLAY_LENGHT = 1200;
    static RxPermissions rxPermissions;
    private MyReceiver mMessageReceiver;
    /** Runs the splash's delayed step; what it still holds is dropped when the screen is destroyed. */
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //设置全屏
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        TokenBean tokenBean = DBUtil.getInstance(this).queryToken();

        // With no stored token, ISLON and REFRESH_TOKEN keep whatever values they already hold.
        if (tokenBean != null) {
            CommonConstant.ISLON = true;
            CommonConstant.REFRESH_TOKEN = tokenBean.getToken();
        }
        // 初始化广播接收器
        mMessageReceiver = new MyReceiver();
        // 设置广播接收器监听指定的Action
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction(CommonConstant.MESSAGE_RECEIVED_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
        //延迟后申请定位权限，获得授权则进入首页
        mHandler.postDelayed(() -> {

            // RxPermissions is created only when the delayed step runs, and the instance is kept
            // in a static field shared by every instance of this screen.
            rxPermissions = new RxPermissions(this);
            rxPermissions.request(
                            Manifest.permission.ACCESS_COARSE_LOCATION)
                    .subscribe(granted -> {
                        // granted is true only when ACCESS_COARSE_LOCATION was granted; a refusal
                        // leaves the user on the splash with the dialog.
                        if (granted) {
                            startActivity(new Intent(this, HomeActivity.class));
                            finish();
                        } else {
                            PermissionUtils.PermissionDialog(this);
                        }
                    });

        }, SPLASH_DISPLAY_LENGHT);
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback, so if the screen closes within 1200 ms the
        // permission request and the navigation never run.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


}
