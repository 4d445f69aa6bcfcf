/*
 * Drives the login screens against StubBackend: SMS code login, refusal of a bad number, an empty
 * code or a wrong code, the WeChat and QQ sign-ins up to where they stop, and binding a phone
 * number to a WeChat account through PhoneVerificationActivity. Each successful path ends with the
 * token in DBUtil, matching CommonConstant statics, and HomeActivity started. The refusal paths
 * also check that the shared LoadDialog was never added or was removed again. pictureAtServer
 * first uploads an image as another user to obtain a reachable picture URL, then logs out so the
 * test itself starts logged out.
 */
package com.wang.umbrella.ui.home;

import android.support.v7.app.AppCompatActivity;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.wang.umbrella.R;
import com.wang.umbrella.ScreenTest;
import com.wang.umbrella.StubBackend;
import com.wang.umbrella.app.CommonConstant;
import com.wang.umbrella.bean.TokenBean;
import com.wang.umbrella.ui.wallet.PhoneVerificationActivity;
import com.wang.umbrella.util.DBUtil;
import com.wang.umbrella.widget.dialog.LoadDialog;
import com.wang.umbrella.wxapi.WXEntryActivity;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login by SMS code, WeChat and QQ sign-in, and binding a phone to a third-party account. */
public class LoginTest extends ScreenTest {
    /** A PNG another user uploaded as head image, as a WeChat or QQ account's picture; returns its URL. */
    private static String pictureAtServer() throws Exception {
        // An 8×8 RGB image encoded to PNG in memory serves as the picture.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        login();
        // The multipart form carries the uid and token of the session login() just set, plus the
        // image under the headimg field.
        RequestBody form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("uid", CommonConstant.USER_UID).addFormDataPart("token", CommonConstant.REFRESH_TOKEN)
                .addFormDataPart("headimg", "face.png", RequestBody.create(MediaType.parse("image/png"), png.toByteArray())).build();
        // The response is closed only to release the connection; the stored path is read back
        // through user() below.
        new OkHttpClient().newCall(new Request.Builder().url("http://server.umbrella.example/index.php/Api/User/up_user_data").post(form).build()).execute().close();
        // The server keeps a relative path, so the host is put in front to make a full URL.
        String url = "http://server.umbrella.example/" + user("headimg");
        // Logs out so the calling test starts with no session.
        StubBackend.logout();
        return url;
    }

    private static boolean loading(AppCompatActivity a, String tag) {
        // LoadDialog is one shared instance, so a dialog counts as showing only when that instance
        // is registered under the given tag.
        return a.getSupportFragmentManager().findFragmentByTag(tag) == LoadDialog.getInstance();
    }

    @Test
    public void smsLoginStoresTheTokenAndHomeShowsTheUser() throws Exception {
        String mobile = StubBackend.newMobile();
        // Home is opened first so that it is alive to reload the user once login succeeds.
        HomeActivity home = open(HomeActivity.class, null);
        LoginActivity login = open(LoginActivity.class, null);

        type(login, R.id.et_login_phone, mobile);
        click(login, R.id.btn_login_getCode);
        StubBackend.waitFor("code sent", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The code button is disabled once the code has been sent.
        assertFalse(login.findViewById(R.id.btn_login_getCode).isEnabled());
        type(login, R.id.et_login_code, StubBackend.smsCode(mobile));
        click(login, R.id.btn_login_submit);
        StubBackend.waitFor("login", login::isFinishing);

        TokenBean stored = DBUtil.getInstance(login).queryToken();
        assertTrue(CommonConstant.ISLON);
        // The statics must match the token and uid in the database, because later requests send
        // the statics.
        assertEquals(stored.getToken(), CommonConstant.REFRESH_TOKEN);
        assertEquals(stored.getUid(), CommonConstant.USER_UID);
        assertEquals(HomeActivity.class.getName(), started(login));
        // the home screen fetched the user with the new session into its drawer
        StubBackend.waitFor("drawer header", () -> mobile.equals(text(home, R.id.tv_home_phone)));
        assertEquals(mobile, text(home, R.id.tv_home_name));
    }

    @Test
    public void badNumberAndEmptyCodeAreRefusedBeforeAnyRequest() throws Exception {
        String mobile = StubBackend.newMobile();
        LoginActivity login = open(LoginActivity.class, null);

        // Dropping the first digit leaves a number that the local format check refuses, so no
        // request is sent and no load dialog appears.
        type(login, R.id.et_login_phone, mobile.substring(1));
        click(login, R.id.btn_login_getCode);
        assertEquals("手机号格式错误", ShadowToast.getTextOfLatestToast());
        assertFalse(LoadDialog.getInstance().isAdded());
        // The server has no code for that number, which shows no SMS request reached it.
        assertTrue(StubBackend.call("stub/sms", "mobile", mobile.substring(1)).contains("\"data\":null"));

        type(login, R.id.et_login_phone, mobile);
        type(login, R.id.et_login_code, "");
        click(login, R.id.btn_login_submit);
        assertEquals("验证码未填写", ShadowToast.getTextOfLatestToast());
        assertFalse(LoadDialog.getInstance().isAdded());
    }

    @Test
    public void wrongCodeShowsTheServersRefusal() throws Exception {
        String mobile = StubBackend.newMobile();
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.et_login_phone, mobile);
        click(login, R.id.btn_login_getCode);
        StubBackend.waitFor("code sent", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));

        String code = StubBackend.smsCode(mobile);
        // Chooses a code that surely differs from the one the server sent.
        type(login, R.id.et_login_code, code.equals("000000") ? "111111" : "000000");
        click(login, R.id.btn_login_submit);
        StubBackend.waitFor("refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(CommonConstant.ISLON);
        assertNull(DBUtil.getInstance(login).queryToken());
        // The screen stays open for another attempt.
        assertFalse(login.isFinishing());
    }

    @Test
    public void thirdPartySignInsStopWhereTheirAppsAndServersAreAbsent() {
        LoginActivity login = open(LoginActivity.class, null);
        click(login, R.id.iv_login_wx);
        // Tapping WeChat first shows the load dialog tagged "login".
        assertTrue(loading(login, "login"));
        // the SDK gets the SendAuth request and refuses it for want of the WeChat app
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(l -> l.msg.startsWith("sendReq failed")));

        // the host's call: WeChat's callback with a granted sign-in
        SendAuth.Resp resp = new SendAuth.Resp();
        // errCode 0 with a code is a granted sign-in; WXEntryActivity passes it on and finishes
        // itself.
        resp.errCode = 0;
        resp.code = "wx-code";
        assertTrue(open(WXEntryActivity.class, weChat(WXEntryActivity.class, resp)).isFinishing());
        // LoginActivity asks api.weixin.qq.com for a token: not reachable here
        StubBackend.waitFor("token request", () -> "未知错误！".equals(ShadowToast.getTextOfLatestToast()));
        // The failed token request removes the load dialog again.
        assertFalse(LoadDialog.getInstance().isAdded());

        // the QQ stand-in answers as a user backing out of QQ
        click(login, R.id.iv_login_qq);
        assertEquals("取消登录", ShadowToast.getTextOfLatestToast());
        assertFalse(LoadDialog.getInstance().isAdded());
        // A cancelled QQ sign-in opens no other screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void phoneVerificationBindsTheAccountAndLogsIn() throws Exception {
        String picture = pictureAtServer();
        String mobile = StubBackend.newMobile();
        // Derived from the new mobile, so every run has an unbound open id.
        String openId = "wx-open-" + mobile;
        LoginActivity login = open(LoginActivity.class, null);
        // what LoginActivity opens when User/is_treen answers 400: the WeChat account is not bound yet
        PhoneVerificationActivity.newInstance(login, picture, "微信用户", openId, "1");
        PhoneVerificationActivity verify = openNext(login, PhoneVerificationActivity.class);

        // This eleven-digit number is refused by the screen's own format check before any code is
        // sent.
        type(verify, R.id.et_phone_v_phone, "12345678901");
        click(verify, R.id.btn_phone_v_getcode);
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        type(verify, R.id.et_phone_v_phone, mobile);
        click(verify, R.id.btn_phone_v_getcode);
        StubBackend.waitFor("code sent", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        type(verify, R.id.et_phone_v_vcode, StubBackend.smsCode(mobile));
        click(verify, R.id.btn_phone_v_submit);
        StubBackend.waitFor("bound", verify::isFinishing);

        assertEquals(HomeActivity.class.getName(), started(verify));
        // Binding also closes the login screen underneath.
        assertTrue("the login screen closes", login.isFinishing());
        TokenBean stored = DBUtil.getInstance(verify).queryToken();
        assertTrue(CommonConstant.ISLON);
        assertEquals(stored.getToken(), CommonConstant.REFRESH_TOKEN);
        // the name (and the head image) went up with the stored session
        String user = StubBackend.call("index.php/Api/User/user_data", "uid", stored.getUid(), "token", stored.getToken());
        assertEquals("微信用户", StubBackend.field(user, "uname"));
        assertEquals(mobile, StubBackend.field(user, "mobile"));
        // The head image URL stored for the user must still load from the server.
        assertFalse("the head image Glide loaded", StubBackend.call(StubBackend.field(user, "headimg")).isEmpty());
        // the account is bound now: the next WeChat sign-in's is_treen logs this user in
        String again = StubBackend.call("index.php/Api/User/is_treen", "type", "1", "only", openId);
        // Binding stored the open id, so is_treen now returns this user's uid.
        assertEquals(stored.getUid(), StubBackend.field(again, "uid"));
    }
}
