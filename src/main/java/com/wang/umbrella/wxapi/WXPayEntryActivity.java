/*
 * Receives WeChat's payment answers in an activity with no layout, finishing after each one. A
 * launch or a new intent is passed to handleIntent, which calls onResp. A successful payment posts
 * an empty WXPaySuccessEvent on the default EventBus, leaving the subscriber to look up the
 * order's state itself.
 */
package com.wang.umbrella.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.wang.umbrella.app.CommonConstant;
import com.wang.umbrella.bean.event.WXPaySuccessEvent;

import de.greenrobot.event.EventBus;

/**
 * Called back by WeChat after a payment: a paid order lets the paying screen check its state.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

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
        setIntent(intent);
        // Handles the newer intent as well, so an answer delivered to a running instance is not
        // lost.
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Checked by command type, so only payment answers count; a failed or cancelled payment
        // posts nothing and the screen still closes.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new WXPaySuccessEvent());
        }
        finish();
    }
}
