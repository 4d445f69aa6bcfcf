/*
 * Runs the login screen, which offers three routes: phone number plus SMS code, WeChat
 * authorization, or QQ authorization. The phone route validates input and hands it to the attached
 * LoginPersenter, which reports back through the LoginView callbacks; LoginSuccess stores the
 * token, sets the global login state and opens HomeActivity. The WeChat route sends an auth
 * request, receives the code as a WxLoginEvent over EventBus, then runs two chained OkHttp calls
 * (token, then profile). The QQ route goes through the Tencent SDK, onActivityResult and two
 * listeners. Both social routes end in handler message 2, which passes the openid to the
 * presenter, and they share their results through static fields read on the main thread.
 */
package com.wang.umbrella.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.wang.umbrella.R;
import com.wang.umbrella.app.CommonConstant;
import com.wang.umbrella.base.BaseTitleActivity;
import com.wang.umbrella.bean.TokenBean;
import com.wang.umbrella.bean.WXConvertBean;
import com.wang.umbrella.bean.WXUserInfoBean;
import com.wang.umbrella.bean.event.LoginExitEvent;
import com.wang.umbrella.bean.event.UserInfoRefreshEvent;
import com.wang.umbrella.bean.event.WxLoginEvent;
import com.wang.umbrella.ui.help.FAQActivity;
import com.wang.umbrella.ui.home.presenter.LoginPersenter;
import com.wang.umbrella.ui.home.view.LoginView;
import com.wang.umbrella.ui.wallet.PhoneVerificationActivity;
import com.wang.umbrella.util.DBUtil;
import com.wang.umbrella.util.JsonConvert;
import com.wang.umbrella.util.ToolToast;
import com.wang.umbrella.widget.StateButton;
import com.wang.umbrella.widget.autotext.AutofitTextView;
import com.wang.umbrella.widget.dialog.LoadDialog;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Implements LoginView so the presenter attached in initView can report its results through the
 * callback methods below.
 */
public class LoginActivity extends BaseTitleActivity implements LoginView {
    @BindView(R.id.et_login_phone)
    EditText etLoginPhone;
    @BindView(R.id.btn_login_getCode)
    StateButton btnLoginGetCode;
    @BindView(R.id.et_login_code)
    EditText etLoginCode;
    @BindView(R.id.btn_login_submit)
    StateButton btnLoginSubmit;
    @BindView(R.id.tv_logon)
    AutofitTextView tvLogon;
    @BindView(R.id.iv_login_qq)
    ImageView ivLoginQq;
    @BindView(R.id.iv_login_wx)
    ImageView ivLoginWx;

    /**
     * Set only by the get-code click, and submit sends this value rather than re-reading the
     * field, so a number edited after requesting a code is not used; being static, it can also
     * keep a value from an earlier instance of this screen.
     */
    private static String phone = "";
    private static String code = "";
    /**
     * Set by the last social-login click, then read by handler case 2 and VTreenError, which use
     * the WeChat fields when it equals "1" and the QQ fields otherwise.
     */
    private static String TYPE = "1"; // 微信为第三方授权登录为1  QQ为qq为第三方授权登录为2
    /**
     * Permission scope passed to tencent.login for the QQ route.
     */
    private static String Scope = "all";

    /**
     * QQ openid is stored by loginListener, while nickname and avatar are stored by
     * userInfoListener.
     */
    static String qqOpenId;
    static String qqNickname;
    static String qqHeadImage;
    private IWXAPI api;
    /**
     * Both WeChat beans are written on OkHttp callback threads and read on the main thread only
     * after the matching handler message arrives.
     */
    static WXConvertBean wxConvertBean;
    static WXUserInfoBean wxUserInfoBean;
    private static UserInfo userInfo;
    Tencent tencent;
    /**
     * Both listeners are null until initData runs from initView.
     */
    private IUiListener loginListener;
    private IUiListener userInfoListener;
    /** The code button's countdown, stopped when the screen is destroyed. */
    private Disposable mCountdown;
    LoginPersenter presenter;


    /**
     * Starts this screen from the given context with no extras.
     */
    public static void newInstance(Context mContext) {
        Intent intent = new Intent(mContext, LoginActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Carries OkHttp and SDK results onto the main thread: what 0 is a failure, 1 means the WeChat
     * token arrived, and 2 means a WeChat or QQ profile is ready.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    ToolToast.error("未知错误！");
                    LoadDialog.getInstance().dismiss();
                    break;
                case 1:
                    // Chains the profile request using the token and openid that wxRequest parsed
                    // into wxConvertBean.
                    getWxInfo(wxConvertBean.getAccess_token(), wxConvertBean.getOpenid());
                    break;
                case 2:
                    LoadDialog.getInstance().dismiss();
                    // Passes the provider type and that provider's openid to the presenter; for
                    // WeChat the openid comes from the profile response, not the token response.
                    if (presenter != null)
                        presenter.v_treen(TYPE, TextUtils.equals(TYPE, "1")? wxUserInfoBean.getOpenid() : qqOpenId);
                    break;
            }
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        setTitleLayout("手机验证","",null);
        // The presenter must be attached before any click, because every phone-route click calls
        // it.
        presenter = new LoginPersenter();
        presenter.attach(this);
        // Registration lets wxRequest and exit receive events; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // The WeChat API object has to be registered with the app id before api.sendReq can be
        // used on the WeChat click.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");
        tencent = Tencent.createInstance(CommonConstant.QQ_APP_ID, this);
        // Builds the QQ listeners, which must exist before the QQ click passes loginListener to
        // tencent.login.
        initData();
    }

    @OnClick({R.id.btn_login_getCode, R.id.btn_login_submit, R.id.tv_logon, R.id.iv_login_qq, R.id.iv_login_wx})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login_getCode:
                phone = etLoginPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToolToast.error("手机号码未填写");
                    return;
                }
                // Only the length is checked, so "1380013800" (10 characters) is rejected but any
                // 11 characters pass.
                if (phone.length() != 11) {
                    ToolToast.error("手机号格式错误");
                    return;
                }
                // The dialog stays up until SendCodeSuccess, SendCodeError or error dismisses it.
                LoadDialog.getInstance().show(getSupportFragmentManager(), "sendlogin");
                presenter.sendCode(phone);
                break;
            case R.id.btn_login_submit:
                code = etLoginCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToolToast.error("验证码未填写");
                    return;
                }
                if (code.length() == 0) {
                    ToolToast.error("验证码格式不正确");
                    return;
                }
                LoadDialog.getInstance().show(getSupportFragmentManager(), "login");
                // Sends the phone saved at the last get-code click; if get-code was never tapped,
                // this is the static value left from before.
                presenter.Login(phone, code);
                break;
            case R.id.tv_logon:
                FAQActivity.newInstance(this,"用户协议","http://server.example/index.php/Api/Userzhinan/zhinan");
                break;
            case R.id.iv_login_qq:
                LoadDialog.getInstance().show(getSupportFragmentManager(), "");
                // TYPE is set before the SDK call so the later profile and verification steps pick
                // the QQ values.
                TYPE = "2";
                tencent.login(LoginActivity.this, Scope, loginListener);
                break;
            case R.id.iv_login_wx:
                LoadDialog.getInstance().show(getSupportFragmentManager(), "login");
                TYPE = "1";
                // The reply to this request comes back as a WxLoginEvent handled by wxRequest;
                // state is returned with that response.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "umbrella_test";
                api.sendReq(req);
                break;
        }
    }

    @Override
    public void error(String msg) {
        LoadDialog.getInstance().dismiss();
    }

    @Override
    public void SendCodeSuccess(String msg) {
        LoadDialog.getInstance().dismiss();
        ToolToast.success(msg);
        // interval emits 0, 1, 2 and so on each second, take(61) stops after 0..60, and map turns
        // these into 60 down to 0, so the button shows "剩余60秒" first and "剩余0秒" last before
        // onComplete re-enables it. observeOn moves the ticks to the main thread so they can
        // update the button.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(61)
                .map(aLong -> 60 - aLong)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe((disposable) -> btnLoginGetCode.setEnabled(false))
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so onDestroy can stop the ticks before they touch a released
                        // button.
                        mCountdown = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        btnLoginGetCode.setText("剩余"+aLong + "秒");
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        btnLoginGetCode.setEnabled(true);
                        btnLoginGetCode.setText("重新发送");
                    }
                });
    }

    @Override
    public void SendCodeError(String msg) {
        LoadDialog.getInstance().dismiss();
        ToolToast.error(msg);
    }

    @Override
    public void LoginSuccess(TokenBean bean) {
        LoadDialog.getInstance().dismiss();
        // The token is saved to the database and mirrored into CommonConstant so other screens see
        // the logged-in user; the refresh event is posted before this screen finishes.
        DBUtil.getInstance(this).insertToken(bean);
        CommonConstant.ISLON = true;
        CommonConstant.REFRESH_TOKEN = bean.getToken();
        CommonConstant.USER_UID = bean.getUid();
        EventBus.getDefault().post(new UserInfoRefreshEvent());
        HomeActivity.newInstance(this);
        finish();
    }

    @Override
    public void LoginError(String msg) {
        LoadDialog.getInstance().dismiss();
        ToolToast.error(msg);
    }

    @Override
    public void VTreenError() {
        LoadDialog.getInstance().dismiss();
        PhoneVerificationActivity.newInstance(this,
                TextUtils.equals(TYPE, "1")? wxUserInfoBean.getHeadimgurl() : qqHeadImage,
                TextUtils.equals(TYPE, "1")? wxUserInfoBean.getNickname() : qqNickname,
                TextUtils.equals(TYPE, "1")? wxUserInfoBean.getOpenid() : qqOpenId,
                TYPE);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void wxRequest(WxLoginEvent bean) {
        new OkHttpClient().newCall(
                new Request.Builder().get().url("https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WX_APP_ID&secret=YOUR_WX_APP_SECRET&code=" + bean.code + "&grant_type=authorization_code").build()
        ).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once and parsed; a null parse result is treated like a network
                // failure (message 0).
                wxConvertBean = JsonConvert.analysisJson(response.body().string(), WXConvertBean.class);
                if (wxConvertBean != null) {
                    handler.sendEmptyMessage(1);
                } else {
                    handler.sendEmptyMessage(0);
                }
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void exit(LoginExitEvent event) {
        if (this != null) {
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCountdown != null) {
            mCountdown.dispose();
        }
        EventBus.getDefault().unregister(this);
    }


    /**
     * Fetches the WeChat profile for the given token and openid; a parsed profile triggers message
     * 2 and anything else triggers message 0.
     */
    public void getWxInfo(String token, String user) {
        new OkHttpClient().newCall(
                new Request.Builder().get().url("https://api.weixin.qq.com/sns/userinfo?access_token=" + token + "&openid=" + user).build()
        ).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                wxUserInfoBean = JsonConvert.analysisJson(response.body().string(), WXUserInfoBean.class);
                if (wxUserInfoBean != null) {
                    handler.sendEmptyMessage(2);
                } else {
                    handler.sendEmptyMessage(0);
                }
            }
        });
    }


    /**
     * Builds the two QQ listeners: loginListener takes the login result and starts the profile
     * request, and userInfoListener takes that profile and triggers message 2.
     */
    private void initData() {
        loginListener = new IUiListener() {
            @Override
            public void onError(UiError e) {
                LoadDialog.getInstance().dismiss();
                ToolToast.error(e.errorMessage);
            }

            @Override
            public void onComplete(Object object) {

                if (null != object) {
                    try {
                        JSONObject jsonObject = (JSONObject) object;
                        // Only ret 0 continues the QQ flow.
                        if (jsonObject.getInt("ret") == 0) {

                            ToolToast.success("登录成功");
                            String openID = jsonObject.getString("openid");
                            String accessToken = jsonObject.getString("access_token");
                            String expires = jsonObject.getString("expires_in");
                            // Storing the openid and token on the Tencent instance is what lets
                            // getQQToken hand them to the UserInfo request.
                            tencent.setOpenId(openID);
                            tencent.setAccessToken(accessToken, expires);

                            userInfo = new UserInfo(LoginActivity.this, tencent.getQQToken());
                            userInfo.getUserInfo(userInfoListener);
                            qqOpenId = openID;
                        }
                    } catch (Exception e) {
                        LoadDialog.getInstance().dismiss();
                        ToolToast.error("请返回重试");
                    }
                }
            }

            @Override
            public void onCancel() {
                LoadDialog.getInstance().dismiss();
                ToolToast.error("取消登录");
            }
        };

        userInfoListener = new IUiListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onComplete(Object object) {
                if (object != null) {
                    try {
                        //用户信息返回码
                        JSONObject jsonObject = (JSONObject) object;
                        int errCode = jsonObject.getInt("ret");
                        // figureurl_qq_2 is the avatar field read from the QQ profile JSON.
                        qqNickname = jsonObject.getString("nickname"); //昵称
                        qqHeadImage = jsonObject.getString("figureurl_qq_2");  //头像
                        handler.sendEmptyMessage(2);
                    } catch (Exception e) {

                    }
                }

            }

            @Override
            public void onError(UiError e) {
                LoadDialog.getInstance().dismiss();
                ToolToast.error(e.errorMessage);
            }
        };
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // request code of the QQ login
        if (requestCode == 11101) {
            Tencent.handleResultData(data, loginListener);
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
