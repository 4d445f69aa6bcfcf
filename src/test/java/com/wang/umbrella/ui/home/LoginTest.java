package com.wang.umbrella.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.wang.umbrella.R;
import com.wang.umbrella.StubBackend;
import com.wang.umbrella.app.CommonConstant;
import com.wang.umbrella.bean.TokenBean;
import com.wang.umbrella.ui.wallet.PhoneVerificationActivity;
import com.wang.umbrella.util.DBUtil;
import com.wang.umbrella.widget.dialog.LoadDialog;
import com.wang.umbrella.wxapi.WXEntryActivity;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 3 and 4: login by SMS code, WeChat and QQ sign-in, and binding a phone to a third-party account. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void server() throws Exception {
        StubBackend.start();
    }

    @Before
    public void loggedOut() {
        StubBackend.logout();
    }

    @After
    public void close() {
        for (ActivityController<?> c : opened) {
            try {
                c.pause().stop().destroy();
            } catch (UnsatisfiedLinkError mapViewOnDestroyIsNative) {
                // home's fragments are gone by then; it only still listens
                EventBus.getDefault().unregister(c.get());
            }
        }
    }

    private <T extends AppCompatActivity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    private static void type(AppCompatActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void tap(AppCompatActivity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static boolean loading(AppCompatActivity a, String tag) {
        return a.getSupportFragmentManager().findFragmentByTag(tag) == LoadDialog.getInstance();
    }

    @Test
    public void smsLoginStoresTheTokenAndHomeShowsTheUser() throws Exception {
        String mobile = StubBackend.newMobile();
        HomeActivity home = open(HomeActivity.class, null);
        LoginActivity login = open(LoginActivity.class, null);

        type(login, R.id.et_login_phone, mobile);
        tap(login, R.id.btn_login_getCode);
        StubBackend.waitFor("code sent", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.findViewById(R.id.btn_login_getCode).isEnabled());
        type(login, R.id.et_login_code, StubBackend.smsCode(mobile));
        tap(login, R.id.btn_login_submit);
        StubBackend.waitFor("login", login::isFinishing);

        TokenBean stored = DBUtil.getInstance(login).queryToken();
        assertTrue(CommonConstant.ISLON);
        assertEquals(stored.getToken(), CommonConstant.REFRESH_TOKEN);
        assertEquals(stored.getUid(), CommonConstant.USER_UID);
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // the home screen fetched the user with the new session into its drawer
        TextView phone = home.findViewById(R.id.tv_home_phone);
        StubBackend.waitFor("drawer header", () -> mobile.equals(phone.getText().toString()));
        assertEquals(mobile, ((TextView) home.findViewById(R.id.tv_home_name)).getText().toString());
    }

    @Test
    public void badNumberAndEmptyCodeAreRefusedBeforeAnyRequest() throws Exception {
        String mobile = StubBackend.newMobile();
        LoginActivity login = open(LoginActivity.class, null);

        type(login, R.id.et_login_phone, mobile.substring(1));
        tap(login, R.id.btn_login_getCode);
        assertEquals("手机号格式错误", ShadowToast.getTextOfLatestToast());
        assertFalse(LoadDialog.getInstance().isAdded());
        assertTrue(StubBackend.call("stub/sms", "mobile", mobile.substring(1)).contains("\"data\":null"));

        type(login, R.id.et_login_phone, mobile);
        type(login, R.id.et_login_code, "");
        tap(login, R.id.btn_login_submit);
        assertEquals("验证码未填写", ShadowToast.getTextOfLatestToast());
        assertFalse(LoadDialog.getInstance().isAdded());
    }

    @Test
    public void wrongCodeShowsTheServersRefusal() throws Exception {
        String mobile = StubBackend.newMobile();
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.et_login_phone, mobile);
        tap(login, R.id.btn_login_getCode);
        StubBackend.waitFor("code sent", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));

        String code = StubBackend.smsCode(mobile);
        type(login, R.id.et_login_code, code.equals("000000") ? "111111" : "000000");
        tap(login, R.id.btn_login_submit);
        StubBackend.waitFor("refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(CommonConstant.ISLON);
        assertNull(DBUtil.getInstance(login).queryToken());
        assertFalse(login.isFinishing());
    }

    /** What WeChat hands WXEntryActivity after the user grants the sign-in: an intent the SDK's handleIntent accepts. */
    private static Intent weChatAnswer(SendAuth.Resp resp) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class);
        Bundle b = new Bundle();
        resp.toBundle(b);
        i.putExtras(b);
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        int version = 0x28000000;
        i.putExtra("_mmessage_content", content);
        i.putExtra("_mmessage_sdkVersion", version);
        i.putExtra("_mmessage_appPackage", "com.tencent.mm");
        i.putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, version, "com.tencent.mm"));
        i.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        i.putExtra("_wxapi_command_type", resp.getType());
        return i;
    }

    @Test
    public void thirdPartySignInsStopWhereTheirAppsAndServersAreAbsent() {
        LoginActivity login = open(LoginActivity.class, null);
        tap(login, R.id.iv_login_wx);
        assertTrue(loading(login, "login"));
        // the SDK gets the SendAuth request and refuses it for want of the WeChat app
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(l -> l.msg.startsWith("sendReq failed")));

        // the host's call: WeChat's callback with a granted sign-in
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = "wx-code";
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, weChatAnswer(resp)).setup().get().isFinishing());
        // LoginActivity asks api.weixin.qq.com for a token: not reachable here
        StubBackend.waitFor("token request", () -> "未知错误！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(LoadDialog.getInstance().isAdded());

        // the QQ stand-in answers as a user backing out of QQ
        tap(login, R.id.iv_login_qq);
        assertEquals("取消登录", ShadowToast.getTextOfLatestToast());
        assertFalse(LoadDialog.getInstance().isAdded());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void phoneVerificationBindsTheAccountAndLogsIn() throws Exception {
        String mobile = StubBackend.newMobile();
        String openId = "wx-open-" + mobile;
        LoginActivity login = open(LoginActivity.class, null);
        // what LoginActivity opens when User/is_treen answers 400: the WeChat account is not bound yet
        PhoneVerificationActivity.newInstance(login, "http://server.umbrella.example/Uploads/none.png", "微信用户", openId, "1");
        PhoneVerificationActivity verify = open(PhoneVerificationActivity.class, shadowOf(login).getNextStartedActivity());

        type(verify, R.id.et_phone_v_phone, "12345678901");
        tap(verify, R.id.btn_phone_v_getcode);
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        type(verify, R.id.et_phone_v_phone, mobile);
        tap(verify, R.id.btn_phone_v_getcode);
        StubBackend.waitFor("code sent", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        type(verify, R.id.et_phone_v_vcode, StubBackend.smsCode(mobile));
        tap(verify, R.id.btn_phone_v_submit);
        StubBackend.waitFor("bound", verify::isFinishing);

        Intent next = shadowOf(verify).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        TokenBean stored = DBUtil.getInstance(verify).queryToken();
        assertTrue(CommonConstant.ISLON);
        assertEquals(stored.getToken(), CommonConstant.REFRESH_TOKEN);
        // the name (and the head image) went up with the stored session
        String user = StubBackend.call("index.php/Api/User/user_data", "uid", stored.getUid(), "token", stored.getToken());
        assertEquals("微信用户", StubBackend.field(user, "uname"));
        assertEquals(mobile, StubBackend.field(user, "mobile"));
        assertFalse(StubBackend.field(user, "headimg").isEmpty());
        // the account is bound now: the next WeChat sign-in's is_treen logs this user in
        String again = StubBackend.call("index.php/Api/User/is_treen", "type", "1", "only", openId);
        assertEquals(stored.getUid(), StubBackend.field(again, "uid"));
    }
}
