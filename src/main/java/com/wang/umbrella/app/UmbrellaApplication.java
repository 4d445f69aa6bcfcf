/*
 * Application subclass that sets up multidex, device-size auto layout, push, Stetho and logging at
 * startup, then restores the saved login token into CommonConstant. It keeps itself in a static
 * field so getInstance, isNetworkReady and getToken can reach a context without one being passed
 * in. It also holds the current BluetoothLeService for other components to share.
 */
package com.wang.umbrella.app;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.facebook.stetho.Stetho;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.wang.umbrella.bean.TokenBean;
import com.wang.umbrella.service.BluetoothLeService;
import com.wang.umbrella.util.DBUtil;
import com.wang.umbrella.util.ToolNetwork;
import com.zhy.autolayout.config.AutoLayoutConifg;

public class UmbrellaApplication
        extends Application
{
    private static UmbrellaApplication mUmbrellaApplication;

    public static UmbrellaApplication getInstance()
    {
        return mUmbrellaApplication;
    }

    private BluetoothLeService bluetoothLeService;

    protected void attachBaseContext(Context base)
    {
        super.attachBaseContext(base);
        //解决65535问题的核心方法,加载dex
        MultiDex.install(this);
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        AutoLayoutConifg.getInstance().useDeviceSize();
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        // Must be set before getToken runs, since getToken passes this static instance to DBUtil.
        mUmbrellaApplication = this;
        Stetho.initializeWithDefaults(this);
        Logger.addLogAdapter(new AndroidLogAdapter());
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        getToken();
    }

    public static boolean isNetworkReady()
    {
        return ToolNetwork.getInstance().init(mUmbrellaApplication).isConnected();
    }

    /**
     * With a stored token, copies its token and uid into CommonConstant and marks the user logged
     * in. With none, it only clears REFRESH_TOKEN and leaves ISLON and USER_UID as they were.
     */
    public static void getToken(){
        final TokenBean tokenBean = DBUtil.getInstance(mUmbrellaApplication).queryToken();
        if(tokenBean != null){
            CommonConstant.REFRESH_TOKEN = tokenBean.getToken();
            CommonConstant.ISLON = true;
            CommonConstant.USER_UID = tokenBean.getUid();
        }else{
            CommonConstant.REFRESH_TOKEN = "";
        }
    }

    public BluetoothLeService getBluetoothLeService()
    {
        return bluetoothLeService;
    }

    public void setBluetoothLeService(BluetoothLeService bluetoothLeService)
    {
        this.bluetoothLeService = bluetoothLeService;
    }
}
