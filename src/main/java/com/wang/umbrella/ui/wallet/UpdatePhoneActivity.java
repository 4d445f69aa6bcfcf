/*
 * Lets the user change the account phone number in two steps: request a code for a typed number,
 * then submit that code. Clicks are checked here and handed to an UpdatePhonePresenter, which
 * reports back through the UpdatePhoneView callbacks error, sendCodeSuccess and updateSuccess.
 * Each of these callbacks dismisses the shared LoadDialog that was shown before the request. The
 * presenter must be attached in initView before any click, and the phone field carries the number
 * from the first step to the second.
 */
package com.wang.umbrella.ui.wallet;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.wang.umbrella.R;
import com.wang.umbrella.base.BaseTitleActivity;
import com.wang.umbrella.bean.event.UserInfoRefreshEvent;
import com.wang.umbrella.bean.event.UserNameUpdateEvent;
import com.wang.umbrella.ui.wallet.presenter.UpdatePhonePresenter;
import com.wang.umbrella.ui.wallet.view.UpdatePhoneView;
import com.wang.umbrella.util.StringUtils;
import com.wang.umbrella.util.ToolToast;
import com.wang.umbrella.widget.StateButton;
import com.wang.umbrella.widget.dialog.LoadDialog;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class UpdatePhoneActivity extends BaseTitleActivity implements UpdatePhoneView {

    @BindView(R.id.et_phone_v_phone)
    EditText etPhoneVPhone;
    @BindView(R.id.et_phone_v_vcode)
    EditText etPhoneVVcode;
    @BindView(R.id.btn_phone_v_getcode)
    StateButton btnPhoneVGetcode;
    @BindView(R.id.btn_phone_v_submit)
    StateButton btnPhoneVSubmit;

    /**
     * Created and attached in initView. The null checks in onViewClicked skip both the dialog and
     * the request if it is absent.
     */
    UpdatePhonePresenter presenter;
    /**
     * The number checked when the code was requested on this screen is the one sent with the code
     * and posted on success; it stays null if submit is pressed before any code request.
     */
    String phone;

    public static void newInstance(Context ctx) {
        ctx.startActivity(new Intent(ctx, UpdatePhoneActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_verification;
    }

    @Override
    protected void initView() {
        setTitleLayout("修改手机号码", "", null);
        presenter = new UpdatePhonePresenter();
        presenter.attach(this);
    }

    @OnClick({R.id.btn_phone_v_getcode, R.id.btn_phone_v_submit})
    public void onViewClicked(View view) {
        // Both buttons share this handler, and the view id picks the branch.
        switch (view.getId()) {
            case R.id.btn_phone_v_getcode: {
                // The field is overwritten on every code-request tap before validation, so it
                // holds the last text read.
                phone = etPhoneVPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToolToast.error("请输入手机号码");
                    break;
                }
                // The empty check runs first, so the format message appears only for non-empty
                // text.
                if (!StringUtils.isMobileNO(phone)) {
                    ToolToast.error("手机号码格式不正确");
                    break;
                }
                if (presenter != null) {
                    // The dialog is shown only when a request will go out, and it stays up until a
                    // view callback dismisses it.
                    LoadDialog.getInstance().show(getSupportFragmentManager(), "");
                    presenter.sendCode(phone);
                }
                break;
            }
            case R.id.btn_phone_v_submit: {
                String code = etPhoneVVcode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToolToast.error("请输入验证码");
                    break;
                }
                // Only exactly six characters pass. For example, 12345 or 1234567 is rejected and
                // 123456 goes on. The characters themselves are not checked here.
                if (code.length() != 6) {
                    ToolToast.error("验证码格式不正确");
                    break;
                }
                if (presenter != null) {
                    LoadDialog.getInstance().show(getSupportFragmentManager(), "");
                    // Sends the stored phone field, not the current text of the phone box,
                    // together with the code.
                    presenter.updatePhone(phone, code);
                }
                break;
            }
        }
    }

    @Override
    public void error(String msg) {
        // Dismisses the dialog for either request before showing the message.
        LoadDialog.getInstance().dismiss();
        ToolToast.error(msg);
    }

    @Override
    public void updateSuccess(String msg) {
        // Both events are posted before finish, so listening screens reload the user data and
        // receive the new number.
        EventBus.getDefault().post(new UserInfoRefreshEvent());
        EventBus.getDefault().post(new UserNameUpdateEvent(phone));
        LoadDialog.getInstance().dismiss();
        ToolToast.success(msg);
        finish();
    }

    @Override
    public void sendCodeSuccess(String msg) {
        LoadDialog.getInstance().dismiss();
        ToolToast.success(msg);
        // 60-second countdown before the code can be requested again
        Observable.interval(0, 1, TimeUnit.SECONDS).take(61).map(aLong -> 60 - aLong)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> btnPhoneVGetcode.setEnabled(false))
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    // interval emits 0, 1, 2… once a second, starting at once. take(61) keeps 61
                    // ticks and map turns them into 60 down to 0. The label therefore reads 60 at
                    // the first tick and 0 sixty seconds later.
                    @Override
                    public void onNext(Long aLong) {
                        btnPhoneVGetcode.setText("剩余" + aLong + "秒");
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {
                        btnPhoneVGetcode.setEnabled(true);
                        btnPhoneVGetcode.setText("重新发送");
                    }
                });
    }

}
