// Stand-in for the Tencent (QQ) Open SDK's Tencent (not served by any reachable registry): QQ sign-in
// and sharing need the QQ app and Tencent's servers, neither of which is here, so they are not rebuilt:
// every login or share answers onCancel on the main thread, as when the user backs out of QQ.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

public class Tencent {
    private final QQToken mToken;

    private Tencent(String appId) {
        mToken = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        cancel(listener);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        cancel(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        cancel(listener);
    }

    public void setOpenId(String openId) {
        mToken.openId = openId;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        mToken.accessToken = accessToken;
        mToken.expiresIn = expiresIn;
    }

    public QQToken getQQToken() {
        return mToken;
    }

    /** No QQ screen is ever started, so no result of one is handled. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    /**
     * Never calls the listener, unlike the SDK, which reads the result from data.
     */
    public static boolean handleResultData(Intent data, IUiListener listener) {
        return false;
    }

    /** Answers as a user backing out; posted to the main thread since callers may be on others. */
    public static void cancel(IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onCancel);
    }
}
