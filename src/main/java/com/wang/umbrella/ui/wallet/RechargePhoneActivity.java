/*
 * Real-name verification screen that checks both a name and an ID number were entered, shows a
 * loading dialog, and sends them through AuthenticationPresenter.Real. The presenter answers
 * through success, which posts UserInfoRefreshEvent and closes the screen. Otherwise it calls
 * error, which shows the message and leaves the screen open. RechargeDepositActivity opens this
 * screen after a confirmed deposit.
 */
package com.wang.umbrella.ui.wallet;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.wang.umbrella.R;
import com.wang.umbrella.base.BaseTitleActivity;
import com.wang.umbrella.bean.TokenBean;
import com.wang.umbrella.bean.event.UserInfoRefreshEvent;
import com.wang.umbrella.ui.wallet.presenter.AuthenticationPresenter;
import com.wang.umbrella.ui.wallet.view.AuthenticationView;
import com.wang.umbrella.util.ToolToast;
import com.wang.umbrella.widget.StateButton;
import com.wang.umbrella.widget.dialog.LoadDialog;

import de.greenrobot.event.EventBus;

public class RechargePhoneActivity extends BaseTitleActivity implements AuthenticationView {
    @BindView(R.id.et_aut_name)
    EditText etAutName;
    @BindView(R.id.et_aut_idcard)
    EditText etAutIdcard;
    @BindView(R.id.btn_auto_real)
    StateButton btnAutoReal;
    private AuthenticationPresenter authenticationPresenter;
    private static String HEAMSRC = "";
    private static String NIKENAME = "";
    private static String OPENID = "";
    public static void newInstance(Context context) {
        Intent intent = new Intent(context, RechargePhoneActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge_phone;
    }

    @Override
    protected void initView() {
        setTitleLayout("实名认证", "", null);
        authenticationPresenter = new AuthenticationPresenter();
        // attach makes this screen the view that receives the success and error callbacks.
        authenticationPresenter.attach(this);
    }



    @Override
    public void UserInfo(TokenBean tokenBean) {

    }

    @Override
    public void error(String msg) {
        LoadDialog.getInstance().dismiss();
        ToolToast.error(msg);
    }

    @Override
    public void success(String msg) {
        LoadDialog.getInstance().dismiss();

        EventBus.getDefault().post(new UserInfoRefreshEvent());
        finish();
    }
    @OnClick(R.id.btn_auto_real)
    public void onViewClicked() {
        // Both inputs are trimmed, so whitespace-only entries count as empty and are rejected.
        // Only the first missing field is reported.
        String name = etAutName.getText().toString().trim();
        String idcard = etAutIdcard.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToolToast.error("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(idcard)) {
            ToolToast.error("请输入身份证号");
            return;
        }
        // The dialog is dismissed in either success or error.
        LoadDialog.getInstance().show(getSupportFragmentManager(), "real");
        authenticationPresenter.Real(name, idcard);
    }

    @Override
    public void sendCodeSuccess(String msg) {

    }
}
