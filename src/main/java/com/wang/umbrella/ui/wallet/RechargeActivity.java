/*
 * Tops up the wallet by Alipay or WeChat Pay. The recharge button asks PayPresenter for an order,
 * the chosen payment SDK is launched with the returned data, and the order is then checked with
 * the server before the screen posts refresh events and closes. Alipay's result is produced on a
 * background thread and handed to a static Handler; WeChat completion arrives as a
 * WXPaySuccessEvent over EventBus. The order ids, the pay choice and the presenter are static so
 * the Handler and the event callback can read them, and a later instance of this screen overwrites
 * them.
 */
package com.wang.umbrella.ui.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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
import com.wang.umbrella.util.ToolToast;
import com.wang.umbrella.widget.StateButton;
import com.wang.umbrella.widget.dialog.LoadDialog;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.Map;

//充值界面
public class RechargeActivity extends BaseTitleActivity implements PayView {

    @BindView(R.id.btn_real_one)
    StateButton btnRealOne;
    @BindView(R.id.btn_real_two)
    StateButton btnRealTwo;
    @BindView(R.id.btn_real_three)
    StateButton btnRealThree;
    @BindView(R.id.btn_real_four)
    StateButton btnRealFour;
    @BindView(R.id.et_real_money)
    EditText etRealMoney;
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
     * A new instance is created on each WxSuccess.
     */
    IWXAPI wxApi;
    /**
     * Static; initView resets it to Alipay along with the icons.
     */
    private static boolean payType = false;     //false=支付宝 ，true=微信支付
    /**
     * Static so the static mHandler can reach it; the view is detached in onDestroy.
     */
    static PayPresenter payPresenter;
    /**
     * Message code that marks an Alipay result in mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Order ids from the latest AliPay and WxPay responses, used by the server checks after each
     * SDK returns.
     */
    private static String ALIPAYORDERID = "";
    private static String WXPAYORDERID = "";


    public static void newInstance(Context context) {
        Intent intent = new Intent(context, RechargeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge_real;
    }

    @Override
    protected void initView() {
        setTitleLayout("充值", "", null);
        // Reset because the static keeps its value from an earlier screen; the icons are set to
        // match.
        payType = false;
        ivDepositPayAlipay.setBackgroundResource(R.drawable.icon_pay_ischeck);
        ivDepositPayWx.setBackgroundResource(R.drawable.icon_pay_notcheck);
        payPresenter = new PayPresenter();
        // Registers the presenter with this screen through the base class.
        setPresenter(payPresenter, this);
        // Registration lets checkPayState receive WXPaySuccessEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @OnClick({R.id.rl_deposit_pay_alipay,
            R.id.rl_deposit_pay_wx,
            R.id.btn_deposit_recharge,
            R.id.btn_real_one,
            R.id.btn_real_two,
            R.id.btn_real_three,
            R.id.btn_real_four})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Highlights button one and resets button two; the amount sent on recharge is still
            // read from the text field.
            case R.id.btn_real_one:
                btnRealOne.setNormalBackgroundColor(getResources().getColor(R.color.theme));
                btnRealOne.setTextColor(getResources().getColor(R.color.white));
                btnRealTwo.setNormalBackgroundColor(getResources().getColor(R.color.division));
                btnRealTwo.setTextColor(getResources().getColor(R.color.black));
                break;
            case R.id.btn_real_two:
                btnRealOne.setNormalBackgroundColor(getResources().getColor(R.color.division));
                btnRealOne.setTextColor(getResources().getColor(R.color.black));
                btnRealTwo.setNormalBackgroundColor(getResources().getColor(R.color.theme));
                btnRealTwo.setTextColor(getResources().getColor(R.color.white));
                break;
            case R.id.btn_real_three:

                break;
            case R.id.btn_real_four:

                break;
            case R.id.btn_deposit_recharge:
                // An empty field sends "1", and any other text is sent as typed, with no number
                // check: "" becomes "1", and "20" stays "20".
                String money = etRealMoney.getText().toString().trim();
                // Shown before either request and dismissed in the matching success or error
                // callback.
                LoadDialog.getInstance().show(getSupportFragmentManager(), "");
                if (payType) {
                    payPresenter.WxPay(DBUtil.getInstance(RechargeActivity.this).queryToken(), "2", TextUtils.isEmpty(money) ? "1" : money);
                } else {
                    payPresenter.AliPay(DBUtil.getInstance(RechargeActivity.this).queryToken(), "2", TextUtils.isEmpty(money) ? "1" : money);
                }
                break;
            case R.id.rl_deposit_pay_alipay:
                payType = false;
                ivDepositPayAlipay.setBackgroundResource(R.drawable.icon_pay_ischeck);
                ivDepositPayWx.setBackgroundResource(R.drawable.icon_pay_notcheck);
                break;
            case R.id.rl_deposit_pay_wx:
                // payType is the only state the recharge button reads; the icons just mirror it.
                payType = true;
                ivDepositPayAlipay.setBackgroundResource(R.drawable.icon_pay_notcheck);
                ivDepositPayWx.setBackgroundResource(R.drawable.icon_pay_ischeck);
                break;
        }
    }

    @Override
    public void WxSuccess(WXPayBean wxPayBean) {
        LoadDialog.getInstance().dismiss();
        // Kept so checkPayState can ask about this order when the WeChat result event arrives.
        WXPAYORDERID = wxPayBean.getOrder();
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        wxApi.registerApp("YOUR_WX_APP_ID");
        PayReq request = new PayReq();
        request.appId = wxPayBean.getAppid();
        request.partnerId = wxPayBean.getPartnerid();
        request.prepayId = wxPayBean.getPrepayid();
        request.packageValue = wxPayBean.getPackageX();
        request.nonceStr = wxPayBean.getNoncestr();
        // PayReq's timeStamp is a string, so the number is converted by concatenation.
        request.timeStamp = wxPayBean.getTimestamp() + "";
        request.sign = wxPayBean.getSign();
        // 在支付之前，如果应用没有注册到微信，应该先调用IWXAPI.registerApp将应用注册到微信
        wxApi.sendReq(request);
    }

    @Override
    public void WxError(String str) {
        LoadDialog.getInstance().dismiss();
        ToolToast.error(str);
    }

    @Override
    public void AliPaySuccess(AliPayBean aliPayBean) {
        LoadDialog.getInstance().dismiss();
        // Stored before launching so the Handler can check this order after payV2 returns.
        ALIPAYORDERID = aliPayBean.getOrder();
        AliPays(aliPayBean);
    }

    @Override
    public void AliPayError(String str) {
        LoadDialog.getInstance().dismiss();
        ToolToast.error(str);
    }

    /**
     * Reached after the server check of an Alipay order.
     */
    @Override
    public void CheckAliPaySuccess(String msg) {
        ToolToast.success(msg);
        Success();
    }

    /**
     * Posts both refresh events before finish so other subscribers update.
     */
    public void Success() {
        EventBus.getDefault().post(new UserInfoRefreshEvent());
        EventBus.getDefault().post(new WalletRefreshEvent());
        finish();
    }

    @Override
    public void CheckAliPayError(String msg) {
        ToolToast.error(msg);
    }

    @Override
    public void CheckWXPaySuccess(String msg) {
        ToolToast.success(msg);
        Success();
    }

    @Override
    public void CheckWXPayError(String msg) {
        ToolToast.error(msg);
    }

    @Override
    public void PayMoneyNum(String num) {

    }

    @Override
    public void PayMoneyNumError(String error) {

    }

    /**
     * 微信支付结果刷新
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void checkPayState(WXPaySuccessEvent event) {
        // WXPAYORDERID is the order from the latest WxSuccess; if none has arrived, it holds "" or
        // a value from an earlier screen.
        if (payPresenter != null) {
            payPresenter.CheckWxPayState(WXPAYORDERID);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering mirrors the register call in initView; without it, EventBus would keep a
        // reference to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    public void AliPays(final AliPayBean aliPayBean) {
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread and posts its result
        // map through mHandler.
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(RechargeActivity.this);
            Map<String, String> result = alipay.payV2(aliPayBean.getAli_str(), true);
            // Carries SDK_PAY_FLAG and the raw result map, which handleMessage wraps in PayResult.
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Static, so it holds no activity reference; it reaches the screen only through payPresenter
     * and ALIPAYORDERID. The no-argument constructor ties it to the Looper of the thread that
     * loads this class.
     */
    private static Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // The local success is confirmed by a server check, whose outcome comes
                        // back through CheckAliPaySuccess or CheckAliPayError.
                        if (payPresenter != null) {
                            payPresenter.CheckAliPayState(ALIPAYORDERID);
                        }
                    } else {
                        // 判断resultStatus 为非9000则判断为支付失败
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
