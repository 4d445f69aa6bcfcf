package com.wang.umbrella.ui.wallet;

import android.app.Activity;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelpay.PayResp;
import com.wang.umbrella.R;
import com.wang.umbrella.ScreenTest;
import com.wang.umbrella.StubBackend;
import com.wang.umbrella.ui.home.HomeActivity;
import com.wang.umbrella.util.DBUtil;
import com.wang.umbrella.widget.dialog.LoadDialog;
import com.wang.umbrella.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Deposit then real name; Alipay (offline: never paid) and WeChat Pay orders and their
 * state checks; the recharge screen's choices and the real-name form's checks.
 */
public class PayTest extends ScreenTest {
    /** A new user logged in as LoginActivity leaves it: session set and token stored. */
    @Before
    public void loggedIn() throws Exception {
        loginStored();
    }

    /** Taps pay and waits for the order the screen got from the server (it keeps it for its state check). */
    private static String pay(Activity a, String orderField) {
        String before = ReflectionHelpers.getStaticField(a.getClass(), orderField);
        click(a, R.id.btn_deposit_recharge);
        StubBackend.waitFor("an order", () -> !before.equals(ReflectionHelpers.getStaticField(a.getClass(), orderField)));
        return ReflectionHelpers.getStaticField(a.getClass(), orderField);
    }

    /** The host's part: WeChat calls the app's WXPayEntryActivity back with "paid". */
    private void weChatSaysPaid() {
        PayResp resp = new PayResp();
        resp.errCode = 0;
        assertTrue(open(WXPayEntryActivity.class, weChat(WXPayEntryActivity.class, resp)).isFinishing());
    }

    @Test
    public void depositByWeChatThenRealName() throws Exception {
        RechargeDepositActivity deposit = open(RechargeDepositActivity.class, null);
        StubBackend.waitFor("deposit amount", () -> "38.00元".equals(text(deposit, R.id.tv_recharge_desposit_money)));
        click(deposit, R.id.rl_deposit_pay_wx);
        String order = pay(deposit, "WXPAYORDERID");
        ShadowLooper.idleMainLooper();
        assertFalse("WeChat's own screens follow the order", LoadDialog.getInstance().isAdded());
        StubBackend.call("stub/pay", "order", order);
        weChatSaysPaid();
        StubBackend.waitFor("paid deposit", deposit::isFinishing);
        assertEquals("1", user("is_y"));
        RechargePhoneActivity real = openNext(deposit, RechargePhoneActivity.class);
        type(real, R.id.et_aut_name, "张三");
        type(real, R.id.et_aut_idcard, "11010119900101123X");
        click(real, R.id.btn_auto_real);
        StubBackend.waitFor("real name", real::isFinishing);
        assertEquals("1", user("is_real"));
    }

    /** The deposit screen's shared presenter lets go of a screen the user left. */
    @Test
    public void leftDepositScreenGetsNoReplies() {
        Robolectric.buildActivity(RechargeDepositActivity.class).setup().pause().stop().destroy();
        assertNull(RechargeDepositActivity.payPresenter.getView());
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
        type(recharge, R.id.et_real_money, "5");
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

    /** Paid from the open wallet: the wallet shows the deposit once the home screen has stored the fresh user. */
    @Test
    public void paidDepositShowsInTheOpenWallet() throws Exception {
        DBUtil.getInstance(RuntimeEnvironment.getApplication()).deleteUserInfoBean();
        HomeActivity home = open(HomeActivity.class, null);
        StubBackend.waitFor("the user", () -> DBUtil.getInstance(home).queryUserInfoBean() != null);
        WalletActivity wallet = open(WalletActivity.class, null);
        assertEquals("押金0.00元 ,", text(wallet, R.id.tv_wallet_deposit));
        DepositActivity deposit = open(DepositActivity.class, null);
        click(deposit, R.id.rl_deposit_pay_wx);
        StubBackend.call("stub/pay", "order", pay(deposit, "WXPAYORDERID"));
        ShadowLooper.idleMainLooper();
        assertFalse(LoadDialog.getInstance().isAdded());
        weChatSaysPaid();
        StubBackend.waitFor("the paid deposit", () -> "押金38.00元 ,".equals(text(wallet, R.id.tv_wallet_deposit)));
        assertEquals("点击退款", text(wallet, R.id.tv_wallet_recharge));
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
