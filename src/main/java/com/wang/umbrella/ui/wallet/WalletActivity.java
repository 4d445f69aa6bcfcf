/*
 * Shows the wallet balance and deposit from the locally stored user record, and offers recharge,
 * deposit payment or a deposit refund depending on that record. refresh reads the record and
 * rebuilds the labels and the deposit link's click action. It runs in initView and again whenever
 * a WalletRefreshEvent arrives on the main thread. A refund is a POST request whose success posts
 * UserInfoRefreshEvent and opens RefundSuccessActivity, and that screen's button posts the
 * WalletRefreshEvent that brings this screen up to date.
 */
package com.wang.umbrella.ui.wallet;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.wang.umbrella.R;
import com.wang.umbrella.base.BaseTitleActivity;
import com.wang.umbrella.bean.UserInfoBean;
import com.wang.umbrella.bean.event.UserInfoRefreshEvent;
import com.wang.umbrella.bean.event.WalletRefreshEvent;
import com.wang.umbrella.http.HttpClientEntity;
import com.wang.umbrella.http.NetClient;
import com.wang.umbrella.http.ResponseCode;
import com.wang.umbrella.http.retrofit.HttpClient;
import com.wang.umbrella.http.retrofit.ResponseListener;
import com.wang.umbrella.util.DBUtil;
import com.wang.umbrella.util.ToolToast;
import com.wang.umbrella.widget.StateButton;
import com.wang.umbrella.widget.dialog.LoadDialog;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class WalletActivity extends BaseTitleActivity {

    @BindView(R.id.tv_wallet_balance)
    TextView tvWalletBalance;
    @BindView(R.id.btn_wellet_recharge)
    StateButton btnWelletRecharge;
    @BindView(R.id.tv_wallet_deposit)
    TextView tvWalletDeposit;
    @BindView(R.id.tv_wallet_recharge)
    TextView tvWalletRecharge;

    /**
     * Holds the last record read by refresh. When no record is stored it is null and the labels
     * keep their layout text.
     */
    UserInfoBean userInfo;

    public static void newInstance(Context ctx) {
        ctx.startActivity(new Intent(ctx, WalletActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    protected void initView() {
        // Registered in initView and unregistered in onDestroy, so refreshes only reach a live screen.
        EventBus.getDefault().register(this);
        setTitleLayout("钱包", "", view -> {

        });
        refresh();
    }


    /**
     * Reads from the local database rather than the server, so it shows only what an earlier
     * update stored.
     */
    private void refresh() {
        userInfo = DBUtil.getInstance(this).queryUserInfoBean();
        if (userInfo != null) {
            tvWalletBalance.setText(userInfo.getMoney_x());
            tvWalletDeposit.setText("押金" + userInfo.getMoney_y() + "元 ,");
            // is_y selects the link: 0 leads to paying the deposit and 1 to requesting a refund.
            // Any other value leaves the text and listener from the layout or from an earlier
            // refresh.
            if (TextUtils.equals(userInfo.getIs_y(), "0")) {
                tvWalletRecharge.setText("点击充值押金");
                tvWalletRecharge.setOnClickListener(v -> DepositActivity.newInstance(this));
            }
            if (TextUtils.equals(userInfo.getIs_y(), "1")) {
                tvWalletRecharge.setText("点击退款");
                tvWalletRecharge.setOnClickListener(v -> {
                    // The dialog is dismissed in both onSuccess and onError.
                    LoadDialog.getInstance().show(getSupportFragmentManager(), "");
                    new HttpClient()
                            .setParamType(true)
                            .requestApi("http://api.service.example/index.php/Api/User/user_refund")
                            .setRequestType(NetClient.RequestType.POST)
                            .send(new ResponseListener() {
                                @Override
                                public void onSuccess(HttpClientEntity client) {
                                    LoadDialog.getInstance().dismiss();
                                    // A null response only closes the dialog and shows no message.
                                    if (client==null)
                                        return;
                                    else {
                                        if (client.getCode() == ResponseCode.SUCCESS_CODE) {
                                            // UserInfoRefreshEvent lets other listeners reload
                                            // user data. This screen itself reloads only on
                                            // WalletRefreshEvent, which RefundSuccessActivity's
                                            // button sends.
                                            EventBus.getDefault().post(new UserInfoRefreshEvent());
                                            RefundSuccessActivity.newInstance(WalletActivity.this);
                                        } else {
                                            ToolToast.error(client.getMsg());
                                        }
                                    }
                                }

                                @Override
                                public void onError(HttpClientEntity client) {
                                    LoadDialog.getInstance().dismiss();
                                    ToolToast.error(client.getMsg());
                                }
                            });

                });
            }
            // Checked last, so a refund in progress overrides the text set by the is_y branches.
            // setClickable(false) comes after any setOnClickListener above, because that call
            // makes the view clickable.
            if (TextUtils.equals(userInfo.getStatus(), "8")) {
                tvWalletRecharge.setText("正在退款中");
                tvWalletRecharge.setClickable(false);
            }
        }
    }

    @OnClick(R.id.btn_wellet_recharge)
    public void onViewClicked(View view) {
        // Only the recharge button is routed here.
        switch (view.getId()) {
            case R.id.btn_wellet_recharge:
                RechargeActivity.newInstance(WalletActivity.this);
                break;
        }
    }

    /**
     * Runs on the main thread because it changes views.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refreshWalletInfo(WalletRefreshEvent event) {
        refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
