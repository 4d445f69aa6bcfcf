/*
 * Screen that shows the deposit amount, lets the user choose Alipay or WeChat Pay, and runs the
 * chosen payment through PayPresenter. initView fetches the amount and registers with EventBus,
 * and a recharge click asks the presenter for an order. The matching success callback stores the
 * order id in a static field and starts the payment SDK. Alipay reports back through a background
 * thread and the static mHandler, WeChat through a WXPaySuccessEvent; either way the stored id is
 * passed back to the presenter for checking. A confirmed payment posts refresh events and moves on
 * to RechargePhoneActivity.
 */
package com.wang.umbrella.ui.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.wang.umbrella.R;
import com.wang.umbrella.app.CommonConstant;
import com.wang.umbrella.base.BaseTitleActivity;
import com.wang.umbrella.bean.AliPayBean;
import com.wang.umbrella.bean.PayResult;
import com.wang.umbrella.bean.WXPayBean;
import com.wang.umbrella.bean.event.UserInfoRefreshEvent;
import com.wang.umbrella.bean.event.WXPaySuccessEvent;
import com.wang.umbrella.bean.event.WalletRefreshEvent;
import com.wang.umbrella.ui.wallet.presenter.PayPresenter;
import com.wang.umbrella.ui.wallet.view.PayView;
import com.wang.umbrella.util.DBUtil;
import com.wang.umbrella.util.ToolToast;
import com.wang.umbrella.widget.StateButton;
import com.wang.umbrella.widget.dialog.LoadDialog;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.Map;

public class RechargeDepositActivity extends BaseTitleActivity implements PayView {
    @BindView(R.id.iv_deposit_pay_alipay)
    ImageView ivDepositPayAlipay;
    @BindView(R.id.rl_deposit_pay_alipay)
    RelativeLayout rlDepositPayAlipay;
    @BindView(R.id.iv_deposit_pay_wx)
    ImageView ivDepositPayWx;
    @BindView(R.id.rl_deposit_pay_wx)
    RelativeLayout rlDepositPayWx;
    @BindView(R.id.btn_deposit_recharge)
    StateButton btnDepositRecharge;
    /**
     * false selects Alipay and true selects WeChat Pay. Because the field is static it outlives
     * the screen, so initView resets it each time.
     */
    private static boolean payType = false;
    /**
     * Order ids from the latest order request, read later by the payment checks. Each new order
     * overwrites the previous value, and the Alipay id is static because the static mHandler reads
     * it.
     */
    private static String ALIPAYORDERID = "";
    private static String WXPAYORDERID = "";
    /**
     * Created anew every time a WeChat order succeeds.
     */
    IWXAPI wxApi;
    /**
     * Static so that the static mHandler can reach it; it holds the most recently created
     * presenter, detached from its view in onDestroy.
     */
    static PayPresenter payPresenter;
    @BindView(R.id.tv_recharge_desposit_money)
    TextView tvRechargeDespositMoney;

    /**
     * Starts the screen from any context with no extras, so all of its state comes from initView.
     */
    public static void newInstance(Context context) {
        Intent intent = new Intent(context, RechargeDepositActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires the @OnClick handler.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge_deposit;
    }

    @Override
    protected void initView() {
        setTitleLayout("押金充值", "", null);
        // Alipay is preselected each time the screen opens, with the icons set to match.
        payType = false;
        ivDepositPayAlipay.setBackgroundResource(R.drawable.icon_pay_ischeck);
        ivDepositPayWx.setBackgroundResource(R.drawable.icon_pay_notcheck);
        payPresenter = new PayPresenter();
        // This activity is passed as the PayView whose callbacks below receive the presenter's
        // results.
        setPresenter(payPresenter, this);

        // The dialog stays up until PayMoneyNum or PayMoneyNumError dismisses it.
        LoadDialog.getInstance().show(getSupportFragmentManager(), "getMoney");
        payPresenter.CheckPayMoneyNum();

        // Registration lets checkPayState receive WXPaySuccessEvent; onDestroy undoes it.
        EventBus.getDefault().register(this);

    }

    @OnClick({R.id.rl_deposit_pay_alipay, R.id.rl_deposit_pay_wx, R.id.btn_deposit_recharge})
    public void onViewClicked(View view) {
        // One handler serves all three clickable views, choosing by view id. The row clicks only
        // change the selection; payment starts only from the button.
        switch (view.getId()) {
            case R.id.rl_deposit_pay_alipay:
                payType = false;
                ivDepositPayAlipay.setBackgroundResource(R.drawable.icon_pay_ischeck);
                ivDepositPayWx.setBackgroundResource(R.drawable.icon_pay_notcheck);
                break;
            case R.id.rl_deposit_pay_wx:
                payType = true;
                ivDepositPayAlipay.setBackgroundResource(R.drawable.icon_pay_notcheck);
                ivDepositPayWx.setBackgroundResource(R.drawable.icon_pay_ischeck);
                break;
            case R.id.btn_deposit_recharge:
                // Shown before the request; the matching success or error callback dismisses it.
                LoadDialog.getInstance().show(getSupportFragmentManager(), "");
                // true routes to WeChat, and false, the default, routes to Alipay. Both calls pass
                // the same two "1" arguments unchanged.
                if (payType) {
                    payPresenter.WxPay(DBUtil.getInstance(RechargeDepositActivity.this).queryToken(), "1", "1");
                } else {
                    payPresenter.AliPay(DBUtil.getInstance(RechargeDepositActivity.this).queryToken(), "1", "1");
                }
                break;
        }
    }

    @Override
    public void WxSuccess(WXPayBean wx) {
        LoadDialog.getInstance().dismiss();
        // Kept for checkPayState, which hands this id to CheckWxPayState once a WXPaySuccessEvent
        // arrives.
        WXPAYORDERID = wx.getOrder();
        // The API handle is registered with the app id before sending, and the request fields are
        // copied from the order reply.
        wxApi = WXAPIFactory.createWXAPI(this, CommonConstant.APP_ID);
        wxApi.registerApp(CommonConstant.APP_ID);
        PayReq payRequest = new PayReq();
        payRequest.appId = wx.getAppid();
        payRequest.partnerId = wx.getPartnerid();
        payRequest.prepayId = wx.getPrepayid();
        payRequest.packageValue = wx.getPackageX();
        payRequest.nonceStr = wx.getNoncestr();
        // PayReq holds the timestamp as text, so the number is turned into a string by
        // concatenation.
        payRequest.timeStamp = wx.getTimestamp() + "";
        payRequest.sign = wx.getSign();
        // sendReq only hands the request over. This screen learns of success solely through a
        // later WXPaySuccessEvent.
        wxApi.sendReq(payRequest);
    }




    @Override
    public void WxError(String msg) {
        LoadDialog.getInstance().dismiss();
        ToolToast.error(msg);
    }

    @Override
    public void AliPaySuccess(AliPayBean ali) {
        LoadDialog.getInstance().dismiss();
        // Stored before AliPays starts its thread, so the handler finds this id when the result
        // arrives.
        ALIPAYORDERID = ali.getOrder();
        AliPays(ali);
    }

    @Override
    public void AliPayError(String msg) {
        LoadDialog.getInstance().dismiss();
        ToolToast.error(msg);
    }

    @Override
    public void CheckAliPaySuccess(String msg) {
        ToolToast.success(msg);
        Success();
    }

    /**
     * A failed check only shows the message and leaves the screen open for another attempt.
     */
    @Override
    public void CheckAliPayError(String msg) {
        ToolToast.error(msg);
    }

    @Override
    public void CheckWXPaySuccess(String msg) {
        ToolToast.success(msg);
        Success();
    }

    /**
     * Shared by both confirmed-payment callbacks. It posts user-info and wallet refresh events,
     * then opens RechargePhoneActivity and closes this screen.
     */
    public void Success() {
        EventBus.getDefault().post(new UserInfoRefreshEvent());
        EventBus.getDefault().post(new WalletRefreshEvent());

        RechargePhoneActivity.newInstance(this);
        finish();
    }

    @Override
    public void CheckWXPayError(String msg) {
        ToolToast.error(msg);
    }

    @Override
    public void PayMoneyNum(String num) {
        // Ends the loading dialog shown in initView and appends the yuan suffix, e.g. "99" is
        // shown as "99元".
        LoadDialog.getInstance().dismiss();
        tvRechargeDespositMoney.setText(num + "元");
    }

    @Override
    public void PayMoneyNumError(String msg) {
        LoadDialog.getInstance().dismiss();
        ToolToast.error("请退出重试");
        finish();
    }

    /**
     * Runs on the main thread whichever thread posted the event. The null check skips the call if
     * no presenter has been created.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void checkPayState(WXPaySuccessEvent event) {
        if (payPresenter != null) {
            payPresenter.CheckWxPayState(WXPAYORDERID);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events reaching a destroyed screen and releases EventBus's reference
        // to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The only message code mHandler acts on.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * PayTask.payV2 blocks until the payment flow ends, so it runs on a new thread. The result map
     * is posted to mHandler, which handles it on the thread that owns the handler.
     */
    public void AliPays(AliPayBean ali) {
        final Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(RechargeDepositActivity.this);
            Map<String, String> result = alipay.payV2(ali.getAli_str(), true);
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }



    /**
     * Static, so it holds no reference to an activity instance and reaches state only through the
     * static payPresenter and ALIPAYORDERID.
     */
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // Wraps the map returned by payV2 so its status can be read.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Only status "9000" leads to CheckAliPayState on the stored order id. Success
                    // is announced only after CheckAliPaySuccess, not here.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        if (payPresenter != null)
                            payPresenter.CheckAliPayState(ALIPAYORDERID);
                    } else {
                        // 非"9000"的 resultStatus 视为支付失败
                        ToolToast.error("支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

}
