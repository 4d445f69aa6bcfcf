package com.wang.umbrella.ui.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelpay.PayResp;
import com.wang.umbrella.R;
import com.wang.umbrella.StubBackend;
import com.wang.umbrella.app.CommonConstant;
import com.wang.umbrella.bean.TokenBean;
import com.wang.umbrella.util.DBUtil;
import com.wang.umbrella.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 9 and 10: deposit then real name; Alipay (offline: never paid) and WeChat Pay orders and their
 * state checks; the recharge screen's choices and the real-name form's checks.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void server() throws Exception {
        StubBackend.start();
    }

    /** A new user logged in as LoginActivity leaves it: session set and token stored. */
    @Before
    public void loggedIn() throws Exception {
        StubBackend.logout();
        StubBackend.login(StubBackend.newMobile());
        DBUtil.getInstance(RuntimeEnvironment.getApplication()).insertToken(new TokenBean(null, CommonConstant.USER_UID, CommonConstant.REFRESH_TOKEN));
    }

    @After
    public void close() {
        for (ActivityController<?> c : opened) c.destroy();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** A tap, then the looper runs so ButterKnife takes the next tap. */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String user(String name) throws Exception {
        return StubBackend.field(StubBackend.call("index.php/Api/User/user_data", "uid", CommonConstant.USER_UID, "token", CommonConstant.REFRESH_TOKEN), name);
    }

    /** Taps pay and waits for the order the screen got from the server (it keeps it for its state check). */
    private static String pay(Activity a, String orderField) {
        String before = ReflectionHelpers.getStaticField(a.getClass(), orderField);
        click(a, R.id.btn_deposit_recharge);
        StubBackend.waitFor("an order", () -> !before.equals(ReflectionHelpers.getStaticField(a.getClass(), orderField)));
        return ReflectionHelpers.getStaticField(a.getClass(), orderField);
    }

    /** The host's part: WeChat calls the app's WXPayEntryActivity back with "paid" (signed as the real SDK checks). */
    private void weChatSaysPaid() {
        PayResp resp = new PayResp();
        resp.errCode = 0;
        Intent i = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class);
        Bundle b = new Bundle();
        resp.toBundle(b);
        i.putExtras(b);
        String content = "weixin://sendresp?appid=" + CommonConstant.APP_ID;
        int version = 0x28000000;
        i.putExtra("_mmessage_content", content);
        i.putExtra("_mmessage_sdkVersion", version);
        i.putExtra("_mmessage_appPackage", "com.tencent.mm");
        i.putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, version, "com.tencent.mm"));
        i.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        i.putExtra("_wxapi_command_type", resp.getType());
        assertTrue(open(WXPayEntryActivity.class, i).isFinishing());
    }

    @Test
    public void depositByWeChatThenRealName() throws Exception {
        RechargeDepositActivity deposit = open(RechargeDepositActivity.class, null);
        StubBackend.waitFor("deposit amount", () -> "38.00元".equals(((TextView) deposit.findViewById(R.id.tv_recharge_desposit_money)).getText().toString()));
        click(deposit, R.id.rl_deposit_pay_wx);
        String order = pay(deposit, "WXPAYORDERID");
        StubBackend.call("stub/pay", "order", order);
        weChatSaysPaid();
        StubBackend.waitFor("paid deposit", deposit::isFinishing);
        assertEquals("1", user("is_y"));
        Intent next = shadowOf(deposit).getNextStartedActivity();
        assertEquals(RechargePhoneActivity.class.getName(), next.getComponent().getClassName());

        RechargePhoneActivity real = open(RechargePhoneActivity.class, next);
        ((TextView) real.findViewById(R.id.et_aut_name)).setText("张三");
        ((TextView) real.findViewById(R.id.et_aut_idcard)).setText("11010119900101123X");
        click(real, R.id.btn_auto_real);
        StubBackend.waitFor("real name", real::isFinishing);
        assertEquals("1", user("is_real"));
    }

    @Test
    public void alipayOfflineIsAFailureAndTheDepositStaysUnpaid() throws Exception {
        RechargeDepositActivity deposit = open(RechargeDepositActivity.class, null);
        click(deposit, R.id.rl_deposit_pay_alipay);
        pay(deposit, "ALIPAYORDERID");
        // PayTask.payV2 answers a non-9000 status here
        StubBackend.waitFor("failure", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        ShadowLooper.idleMainLooper();
        assertFalse(deposit.isFinishing());
        assertNull(shadowOf(deposit).getNextStartedActivity());
        assertEquals("0", user("is_y"));
    }

    @Test
    public void weChatCallbackForAnUnpaidOrderIsRefusedAndAPaidOneRecharges() throws Exception {
        RechargeActivity recharge = open(RechargeActivity.class, null);
        click(recharge, R.id.rl_deposit_pay_wx);
        ((TextView) recharge.findViewById(R.id.et_real_money)).setText("5");
        String order = pay(recharge, "WXPAYORDERID");
        weChatSaysPaid();
        StubBackend.waitFor("refusal", () -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(recharge.isFinishing());
        assertEquals("0.00", user("money_x"));

        StubBackend.call("stub/pay", "order", order);
        weChatSaysPaid();
        StubBackend.waitFor("paid recharge", recharge::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals("5.00", user("money_x"));
    }

    @Test
    public void rechargePaysByTheShownChoiceAndAnEmptyAmountIsOneYuan() throws Exception {
        // a user picks WeChat, leaves, and comes back: the new screen shows Alipay chosen
        RechargeActivity first = open(RechargeActivity.class, null);
        click(first, R.id.rl_deposit_pay_wx);
        first.finish();
        RechargeActivity recharge = open(RechargeActivity.class, null);
        assertEquals(R.drawable.icon_pay_ischeck, shadowOf(recharge.findViewById(R.id.iv_deposit_pay_alipay).getBackground()).getCreatedFromResId());
        String wxBefore = ReflectionHelpers.getStaticField(RechargeActivity.class, "WXPAYORDERID");
        String order = pay(recharge, "ALIPAYORDERID");
        assertEquals(wxBefore, ReflectionHelpers.getStaticField(RechargeActivity.class, "WXPAYORDERID"));
        StubBackend.waitFor("failure", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(recharge.isFinishing());
        // what the order asked for: a balance recharge of 1 yuan
        StubBackend.call("stub/pay", "order", order);
        assertEquals("1.00", user("money_x"));
        assertEquals("0", user("is_y"));
    }

    @Test
    public void realNameFormRefusesEmptyNameOrIdAndAMalformedId() throws Exception {
        RechargePhoneActivity real = open(RechargePhoneActivity.class, null);
        TextView name = real.findViewById(R.id.et_aut_name), id = real.findViewById(R.id.et_aut_idcard);
        id.setText("110101199001011234");
        name.setText("  ");
        click(real, R.id.btn_auto_real);
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        name.setText("张三");
        id.setText("");
        click(real, R.id.btn_auto_real);
        assertEquals("请输入身份证号", ShadowToast.getTextOfLatestToast());
        assertNull(real.getSupportFragmentManager().findFragmentByTag("real"));  // no request went out
        // the server checks the id's form
        id.setText("1101011990");
        click(real, R.id.btn_auto_real);
        StubBackend.waitFor("refusal", () -> "身份证号码格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(real.isFinishing());
        assertEquals("0", user("is_real"));
    }
}
