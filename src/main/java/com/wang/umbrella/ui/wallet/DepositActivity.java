/*
 * Deposit recharge screen. On opening it asks the server for the amount, lets the user pick Alipay
 * or WeChat, requests an order, hands it to that payment SDK, and finally asks the server to
 * confirm the order. PayPresenter does the network calls and answers through the PayView callbacks
 * below. Alipay's result comes back on a worker thread and reaches the main thread through the
 * static mHandler. WeChat's result arrives as a WXPaySuccessEvent on EventBus. Static fields carry
 * the chosen method, the amount and each channel's last order id between these steps, and a
 * confirmed payment ends in Success.
 */
package com.wang.umbrella.ui.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.wang.umbrella.R;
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
import com.wang.umbrella.util.ToolNetwork;
import com.wang.umbrella.util.ToolToast;
import com.wang.umbrella.widget.StateButton;
import com.wang.umbrella.widget.dialog.LoadDialog;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.Map;

/**
 * Description : 充值界面
 */
public class DepositActivity extends BaseTitleActivity implements PayView {


    @BindView(R.id.tv_deposit_money)
    TextView tvDepositMoney;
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
    IWXAPI wxApi;
    /**
     * false selects Alipay and true selects WeChat, and initView resets it to Alipay each time.
     */
    private static boolean payType = false;
    /**
     * Amount sent with each order. It starts at "38.0" and is replaced by the server value in
     * PayMoneyNum; being static, it keeps the last value set by any instance.
     */
    private static String MONEY = "38.0";
    /**
     * Order id from the last Alipay order reply, which mHandler uses to ask the server for that
     * order's state.
     */
    private static String ALIPAYORDERID = "";
    /**
     * Order id from the last WeChat order reply, read by checkPayState once the success event
     * arrives.
     */
    private static String WXPAYORDERID = "";
    /**
     * Tag on the Message posted by AliPays, and mHandler ignores every other what value.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Static so the static mHandler can reach it; each initView replaces it with a presenter
     * attached to the new instance, which detaches it in onDestroy.
     */
    static PayPresenter payPresenter;
    @BindView(R.id.tv_deposit_money_descript)
    TextView tvDepositMoneyDescript;

    public static void newInstance(Context context) {
        context.startActivity(new Intent(context, DepositActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_deposit;
    }

    @Override
    protected void initView() {
        // This dialog covers the amount request made below, and either PayMoneyNum or
        // PayMoneyNumError dismisses it.
        LoadDialog.getInstance().show(this.getSupportFragmentManager(),"getmoney");
        setTitleLayout("充值", "", null);
        payType = false;
        ivDepositPayAlipay.setBackgroundResource(R.drawable.icon_pay_ischeck);
        ivDepositPayWx.setBackgroundResource(R.drawable.icon_pay_notcheck);
        payPresenter = new PayPresenter();
        setPresenter(payPresenter, this);
        if (payPresenter != null) {
            // Without network the amount is never fetched and the screen closes.
            if (ToolNetwork.checkNetwork()){
                payPresenter.CheckPayMoneyNum();
            }else {
                finish();
            }
        }
        // Registering lets checkPayState receive the WeChat result, and onDestroy unregisters.
        EventBus.getDefault().register(this);
    }


    @OnClick({R.id.rl_deposit_pay_alipay, R.id.rl_deposit_pay_wx, R.id.btn_deposit_recharge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_deposit_pay_alipay://支付宝
                payType = false;
                ivDepositPayAlipay.setBackgroundResource(R.drawable.icon_pay_ischeck);
                ivDepositPayWx.setBackgroundResource(R.drawable.icon_pay_notcheck);
                break;
            case R.id.rl_deposit_pay_wx://微信
                payType = true;
                ivDepositPayAlipay.setBackgroundResource(R.drawable.icon_pay_notcheck);
                ivDepositPayWx.setBackgroundResource(R.drawable.icon_pay_ischeck);
                break;
            case R.id.btn_deposit_recharge://立即支付
                // The dialog covers the order request; the payment app shows its own screens.
                LoadDialog.getInstance().show(getSupportFragmentManager(),"");
              // The current MONEY is sent, which is the server amount once PayMoneyNum has run and
              // otherwise the previous value, such as the initial "38.0".
              if (payType){
                  payPresenter.WxPay(DBUtil.getInstance(this).queryToken(), "1", MONEY);
              }else {
                  payPresenter.AliPay(DBUtil.getInstance(this).queryToken(), "1", MONEY);
              }
                break;
        }
    }

    @Override
    public void WxSuccess(WXPayBean wxPayBean) {
        LoadDialog.getInstance().dismiss();
        // The id is stored before WeChat is launched so checkPayState can query this exact order
        // later.
        WXPAYORDERID = wxPayBean.getOrder();
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        wxApi.registerApp("YOUR_WX_APP_ID");
        // Every PayReq field is copied from the server's order reply, and timeStamp is turned into
        // text because PayReq holds strings.
        PayReq payReq = new PayReq();
        payReq.appId = wxPayBean.getAppid();
        payReq.partnerId = wxPayBean.getPartnerid();
        payReq.prepayId = wxPayBean.getPrepayid();
        payReq.packageValue = wxPayBean.getPackageX();
        payReq.nonceStr = wxPayBean.getNoncestr();
        payReq.timeStamp = wxPayBean.getTimestamp() + "";
        payReq.sign = wxPayBean.getSign();
        // sendReq does not return the outcome, and this screen carries on in checkPayState when a
        // WXPaySuccessEvent is posted.
        wxApi.sendReq(payReq);
    }

    @Override
    public void WxError(String str) {
        LoadDialog.getInstance().dismiss();
        ToolToast.error(str);
    }

    @Override
    public void AliPaySuccess(AliPayBean aliPayBean) {
        LoadDialog.getInstance().dismiss();
        // The id is saved before the SDK runs so mHandler can confirm this order.
        ALIPAYORDERID = aliPayBean.getOrder();
        AliPays(aliPayBean);
    }

    @Override
    public void AliPayError(String str) {
        LoadDialog.getInstance().dismiss();
        ToolToast.error(str);
    }

    @Override
    public void CheckAliPaySuccess(String msg) {
        ToolToast.success(msg);
        Success();
    }

    @Override
    public void CheckAliPayError(String msg) {
        LoadDialog.getInstance().dismiss();
        ToolToast.error(msg);
    }

    @Override
    public void CheckWXPaySuccess(String msg) {
        LoadDialog.getInstance().dismiss();
        ToolToast.success(msg);
        Success();
    }

    /**
     * Both refresh events are posted before the success screen opens and this one finishes,
     * letting subscribers reload user info and the wallet.
     */
    public void Success() {
        EventBus.getDefault().post(new UserInfoRefreshEvent());
        EventBus.getDefault().post(new WalletRefreshEvent());
        BorrowSuccessActivity.newInstance(this);
        finish();
    }

    @Override
    public void CheckWXPayError(String msg) {
        ToolToast.error(msg);
        LoadDialog.getInstance().dismiss();
    }

    @Override
    public void PayMoneyNum(String num) {
        // The amount is shown as received. For example, "38.0" yields the description
        // "38.0元为押金，押金可随时退". The null checks skip views that unbind has already cleared.
        LoadDialog.getInstance().dismiss();
        MONEY = num;
        LoadDialog.getInstance().dismiss();
        if (tvDepositMoney != null) {
            tvDepositMoney.setText(num);
        }
        if (tvDepositMoneyDescript != null) {
            tvDepositMoneyDescript.setText(num + "元为押金，押金可随时退");
        }
    }

    @Override
    public void PayMoneyNumError(String str) {
        // Without an amount nothing can be charged, so the screen closes after the error toast.
        LoadDialog.getInstance().dismiss();
        ToolToast.error(str);
        finish();
    }

    /**
     * Runs on the main thread and asks the server to confirm the WeChat order saved in WxSuccess.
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
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handler() binds to the Looper of the thread that initializes this class. Being static, it
     * reaches screen state only through the static fields and payPresenter.
     */
    private static Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the Map that payV2 returned in AliPays, wrapped here for its
                    // status fields.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();

                    // Only status "9000" leads to server confirmation, after which
                    // CheckAliPaySuccess or CheckAliPayError takes over. Any other status shows
                    // "支付失败".
                    if (TextUtils.equals(resultStatus, "9000")) {
                        if (payPresenter != null) {
                            payPresenter.CheckAliPayState(ALIPAYORDERID);
                        }

                    } else {
                        ToolToast.error("支付失败");
                        LoadDialog.getInstance().dismiss();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * payV2 blocks until the user leaves the Alipay flow, so it runs on a new thread. The true
     * argument asks the SDK to show its own loading indicator, and the result map is posted to
     * mHandler tagged SDK_PAY_FLAG.
     */
    public void AliPays(AliPayBean aliPayBean) {
        Runnable payRunnable = () -> {
            // PayTask needs the activity to launch its payment screens.
            PayTask alipay = new PayTask(DepositActivity.this);
            Map<String, String> result = alipay.payV2(aliPayBean.getAli_str(), true);
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

}
