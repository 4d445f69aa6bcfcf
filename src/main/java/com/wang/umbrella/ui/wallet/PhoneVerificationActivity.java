/*
 * Verifies a phone number after a third-party login. The user requests a code, and the screen runs
 * a 60-second resend countdown. The user then submits the number and a six-character code, along
 * with the type and id from the intent, to AuthenticationPresenter. The presenter answers through
 * the AuthenticationView methods: sendCodeSuccess starts the countdown, success and error both
 * close the loading dialog and open the home screen, and UserInfo saves the returned token and
 * uploads the head picture with the nickname. The picture URL, nickname, id and type are held in
 * static fields set in initView, so the screen opened last owns them.
 */
package com.wang.umbrella.ui.wallet;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.orhanobut.logger.Logger;
import com.wang.umbrella.R;
import com.wang.umbrella.app.CommonConstant;
import com.wang.umbrella.base.BaseTitleActivity;
import com.wang.umbrella.bean.TokenBean;
import com.wang.umbrella.bean.event.UserInfoRefreshEvent;
import com.wang.umbrella.bean.event.LoginExitEvent;
import com.wang.umbrella.ui.home.HomeActivity;
import com.wang.umbrella.ui.wallet.presenter.AuthenticationPresenter;
import com.wang.umbrella.ui.wallet.view.AuthenticationView;
import com.wang.umbrella.util.DBUtil;
import com.wang.umbrella.util.StringUtils;
import com.wang.umbrella.util.ToolToast;
import com.wang.umbrella.widget.StateButton;
import com.wang.umbrella.widget.dialog.LoadDialog;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

//手机验证界面
public class PhoneVerificationActivity extends BaseTitleActivity implements AuthenticationView {

    /**
     * Filled and cleared by PhoneVerificationActivity_ViewBinding.
     */
    @BindView(R.id.et_phone_v_phone)
    EditText etPhoneVPhone;
    @BindView(R.id.et_phone_v_vcode)
    EditText etPhoneVVcode;
    @BindView(R.id.btn_phone_v_getcode)
    StateButton btnPhoneVGetcode;
    @BindView(R.id.btn_phone_v_submit)
    StateButton btnPhoneVSubmit;

    /**
     * The number entered for getcode on this screen, which the submit branch sends.
     */
    private String phone;
    /**
     * Created and attached in initView; both click branches check it for null before sending a
     * request.
     */
    private AuthenticationPresenter authenticationPresenter;
    /** The code button's countdown, stopped when the screen is destroyed. */
    private Disposable mCountdown;


    /**
     * Static copies of the intent extras; initView overwrites them each time the screen opens, so
     * the last screen opened wins.
     */
    private static String HEAMSRC = "";
    private static String NIKENAME = "";
    private static String OPENID = "";
    private static String TYPE = "";

    /**
     * bitmap holds the image Glide last delivered; headImgFile is the cache file it is written to,
     * and only a non-null headImgFile lets updateNameAndFace build an upload.
     */
    Bitmap bitmap = null;
    File headImgFile = null;

    /**
     * Static so the Glide callback and updateNameAndFace read the token that UserInfo stored; part
     * is the last head-image part built.
     */
    private static TokenBean tokenBean;
    private static MultipartBody.Part part;


    /**
     * Extra keys here must match the getStringExtra keys in initView; the parameter headImg is
     * stored under the key "HEAMSRC".
     */
    public static void newInstance(Context context, String headImg, String nickName, String openId, String type) {

        Intent intent = new Intent(context, PhoneVerificationActivity.class);
        intent.putExtra("HEAMSRC", headImg);
        intent.putExtra("NIKENAME", nickName);
        intent.putExtra("OPENID", openId);
        intent.putExtra("TYPE", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_verification;
    }

    @Override
    protected void initView() {
        // getStringExtra returns null for a missing key, so any of these static copies may be null
        // afterwards.
        setTitleLayout("手机验证", "", null);
        HEAMSRC = getIntent().getStringExtra("HEAMSRC");
        NIKENAME = getIntent().getStringExtra("NIKENAME");
        OPENID = getIntent().getStringExtra("OPENID");
        TYPE = getIntent().getStringExtra("TYPE");
        authenticationPresenter = new AuthenticationPresenter();
        // Attaches this screen to the presenter so that its results can come back through the
        // AuthenticationView methods below.
        authenticationPresenter.attach(this);
    }

    @OnClick({R.id.btn_phone_v_getcode, R.id.btn_phone_v_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_phone_v_getcode:
                // Assigned before the checks, so the field holds the last text read here even when
                // that text failed validation; until this branch runs, phone is null.
                phone = etPhoneVPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToolToast.error("请输入手机号码");
                    return;
                }
                if (!StringUtils.isMobileNO(phone)) {
                    ToolToast.error("手机号码格式不正确");
                    return;
                }
                if (authenticationPresenter != null) {
                    // The dialog is dismissed in sendCodeSuccess, success or error.
                    LoadDialog.getInstance().show(getSupportFragmentManager(), "");
                    authenticationPresenter.sendCode(phone);
                }
                break;
            case R.id.btn_phone_v_submit:
                String code = etPhoneVVcode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToolToast.error("请输入验证码");
                    return;
                }
                // Only the length is checked: "12345a" passes with six characters, and "12345"
                // fails.
                if (code.length() != 6) {
                    ToolToast.error("验证码格式不正确");
                    return;
                }
                if (authenticationPresenter != null) {
                    LoadDialog.getInstance().show(getSupportFragmentManager(), "");
                    // phone is the number last read in the getcode branch, not the current
                    // contents of the phone field.
                    authenticationPresenter.WxReal(TYPE, OPENID, phone, code);
                }
                break;
        }
    }

    /**
     * A failed request still leaves this screen for home, but it uses HomeActivity.newInstance
     * instead of clearing the activities above home.
     */
    @Override
    public void error(String str) {
        LoadDialog.getInstance().dismiss();
        HomeActivity.newInstance(this);
        finish();

    }

    @Override
    public void success(String str) {
        LoadDialog.getInstance().dismiss();
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing HomeActivity to the front and removes the
        // activities above it.
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void UserInfo(TokenBean bean) {
        // Stored before the image load starts, because the Glide callback later reads it in
        // updateNameAndFace.
        tokenBean = bean;
        try {

            // The file name "headimg" is fixed, so each call reuses the same cache file;
            // createNewFile does nothing when the file already exists.
            headImgFile = new File(context.getCacheDir(), "headimg");
            Logger.d(headImgFile.getAbsolutePath());
            headImgFile.createNewFile();

            // Glide delivers the bitmap asynchronously; the upload goes once the file is written.
            Glide.with(context)
                    .load(HEAMSRC)
                    .asBitmap() //必须
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(new SimpleTarget<Bitmap>() {//得到位图
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            //将Bitmap写入头像文件
                            bitmap = resource;
                            ByteArrayOutputStream bos = new ByteArrayOutputStream();
                            // PNG is lossless, so Bitmap.compress ignores the quality argument 0.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 0, bos);
                            byte[] bitmapdata = bos.toByteArray();

                            try {
                                // A write failure is swallowed, and updateNameAndFace still runs
                                // with whatever the file then holds.
                                FileOutputStream fos = new FileOutputStream(headImgFile);
                                fos.write(bitmapdata);
                                fos.flush();
                                fos.close();

                            } catch (Exception e) {


                            }
                            // Runs only after the bytes have been written.
                            updateNameAndFace();
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            // Without the picture the name still goes.
                            updateNameAndFace();
                        }
                    });
        } catch (Exception e) {
        }

        // Runs straight away, without waiting for Glide, so the token is saved and the events are
        // posted before the upload starts.
        if (tokenBean != null) {
            Refresh(tokenBean);
        }
    }

    /**
     * Builds a one-part form from the file and sends it with the stored uid, token and NIKENAME;
     * tokenBean must already be set, and UserInfo sets it before starting the load.
     */
    private void updateNameAndFace() {
        if (headImgFile != null) {
            MultipartBody.Builder builder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM);
            // Labelled with the media type multipart/form-data; OkHttp reads the file only when
            // the request body is written.
            RequestBody headImgBody = RequestBody.create(MediaType.parse("multipart/form-data"), headImgFile);
            builder.addFormDataPart("headimg", headImgFile.getName(), headImgBody);

            // Builds the whole body only to take its single part, the "headimg" field, which the
            // presenter receives as a MultipartBody.Part.
            part = builder.build().part(0);

            authenticationPresenter.updateNameAndFace(tokenBean.getUid(), tokenBean.getToken(), NIKENAME, part);

        }
    }

    /**
     * Saves the token and sets the shared CommonConstant statics before posting
     * UserInfoRefreshEvent and LoginExitEvent, so subscribers read the new uid and token.
     */
    public void Refresh(TokenBean bean) {
        DBUtil.getInstance(this).insertToken(bean);
        CommonConstant.ISLON = true;
        CommonConstant.REFRESH_TOKEN = bean.getToken();
        CommonConstant.USER_UID = bean.getUid();
        EventBus.getDefault().post(new UserInfoRefreshEvent());
        EventBus.getDefault().post(new LoginExitEvent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when no countdown was started; disposing stops ticks that would otherwise change
        // the button after the screen is gone.
        if (mCountdown != null) {
            mCountdown.dispose();
        }
    }

    @Override
    public void sendCodeSuccess(String msg) {
        LoadDialog.getInstance().dismiss();
        ToolToast.success(msg);
        // interval(0, 1 s) emits 0, 1, 2, … starting at once; take(61) keeps 0 to 60, and map
        // turns these into 60 down to 0. The first tick shows 60 and the last shows 0, about a
        // minute later.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(61)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return 60 - aLong;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> btnPhoneVGetcode.setEnabled(false))
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keeping the Disposable lets onDestroy stop the countdown.
                        mCountdown = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        btnPhoneVGetcode.setText("剩余" + aLong + "秒");
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        // The button is re-enabled only after all 61 ticks have run.
                        btnPhoneVGetcode.setEnabled(true);
                        btnPhoneVGetcode.setText("重新发送");
                    }
                });

    }

}
