/*
 * Receives WeChat's answers in an activity with no layout, finishing after each one. A fresh
 * launch and a new intent to a running instance both pass through handleIntent, which calls onResp
 * with the answer. Only a successful sign-in posts anything: its code, as a WxLoginEvent on the
 * default EventBus. All other answers just close the screen.
 */
package com.wang.umbrella.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.wang.umbrella.app.CommonConstant;
import com.wang.umbrella.bean.event.WxLoginEvent;

import de.greenrobot.event.EventBus;

/**
 * Called back by WeChat after sign-in (or sharing): a granted sign-in hands its code to
 * LoginActivity.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, CommonConstant.APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent() in step with the answer being handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // A cancelled or denied sign-in, or an answer of another type such as a share, posts
        // nothing.
        if (baseResp instanceof SendAuth.Resp && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new WxLoginEvent(((SendAuth.Resp) baseResp).code));
        }
        finish();
    }
}
