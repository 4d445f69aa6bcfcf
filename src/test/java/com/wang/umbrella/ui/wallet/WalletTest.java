package com.wang.umbrella.ui.wallet;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.wang.umbrella.R;
import com.wang.umbrella.StubBackend;
import com.wang.umbrella.app.CommonConstant;
import com.wang.umbrella.bean.UserInfoBean;
import com.wang.umbrella.util.DBUtil;
import com.wang.umbrella.util.JsonConvert;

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

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 8: the wallet shows the stored user's balance and deposit, leads to recharge and deposit, and refunds. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void server() throws Exception {
        StubBackend.start();
    }

    @Before
    public void loggedOut() {
        StubBackend.logout();
        DBUtil.getInstance(RuntimeEnvironment.getApplication()).deleteToken();
        DBUtil.getInstance(RuntimeEnvironment.getApplication()).deleteUserInfoBean();
    }

    @After
    public void close() {
        for (ActivityController<?> c : opened) c.destroy();
    }

    /** A new user, logged in, who paid the given orders ("1" deposit, "2" recharge of money) at the provider. */
    static void userWhoPaid(String... bodyMoney) throws Exception {
        StubBackend.login(StubBackend.newMobile());
        for (int i = 0; i < bodyMoney.length; i += 2) {
            String reply = StubBackend.call("index.php/Api/Alipay/index", "uid", CommonConstant.USER_UID,
                    "token", CommonConstant.REFRESH_TOKEN, "body", bodyMoney[i], "money", bodyMoney[i + 1]);
            StubBackend.call("stub/pay", "order", StubBackend.field(reply, "order"));
        }
    }

    /** Stores the server's User/user_data the way the home screen's refresh does. */
    static void storeUser() throws Exception {
        String reply = StubBackend.call("index.php/Api/User/user_data", "uid", CommonConstant.USER_UID, "token", CommonConstant.REFRESH_TOKEN);
        UserInfoBean user = (UserInfoBean) JsonConvert.analysisJson(reply, new TypeToken<UserInfoBean>() {
        }.getType(), "data");
        DBUtil.getInstance(RuntimeEnvironment.getApplication()).insertUserInfoToken(user);
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Class<?> clickOpens(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        return Class.forName(shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void showsStoredMoneyAndOpensRechargeAndDeposit() throws Exception {
        userWhoPaid("2", "20");
        storeUser();
        WalletActivity wallet = open(WalletActivity.class, null);
        assertEquals("20.00", text(wallet, R.id.tv_wallet_balance));
        assertEquals("押金0.00元 ,", text(wallet, R.id.tv_wallet_deposit));
        assertEquals("点击充值押金", text(wallet, R.id.tv_wallet_recharge));
        assertEquals(RechargeActivity.class, clickOpens(wallet, R.id.btn_wellet_recharge));
        assertEquals(DepositActivity.class, clickOpens(wallet, R.id.tv_wallet_recharge));
        // the deposit screen offers the amount the server asks for
        DepositActivity deposit = open(DepositActivity.class, null);
        StubBackend.waitFor("deposit amount", () -> "38.00".equals(text(deposit, R.id.tv_deposit_money)));
    }

    @Test
    public void refundOfPaidDepositEndsInRefunding() throws Exception {
        userWhoPaid("1", "");
        storeUser();
        WalletActivity wallet = open(WalletActivity.class, null);
        assertEquals("押金38.00元 ,", text(wallet, R.id.tv_wallet_deposit));
        assertEquals("点击退款", text(wallet, R.id.tv_wallet_recharge));
        wallet.findViewById(R.id.tv_wallet_recharge).performClick();
        StubBackend.waitFor("refund screen", () -> shadowOf(wallet).peekNextStartedActivity() != null);
        Intent next = shadowOf(wallet).getNextStartedActivity();
        assertEquals(RefundSuccessActivity.class.getName(), next.getComponent().getClassName());
        String data = StubBackend.call("index.php/Api/User/user_data", "uid", CommonConstant.USER_UID, "token", CommonConstant.REFRESH_TOKEN);
        assertEquals("8", StubBackend.field(data, "status"));
        // the home screen stores the refreshed user; the success screen's button then refreshes the wallet
        storeUser();
        RefundSuccessActivity done = open(RefundSuccessActivity.class, next);
        done.findViewById(R.id.btn_refund_success_submit).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("正在退款中", text(wallet, R.id.tv_wallet_recharge));
        assertFalse(wallet.findViewById(R.id.tv_wallet_recharge).isClickable());
    }

    @Test
    public void refusedRefundShowsTheServersMessage() throws Exception {
        userWhoPaid("1", "");
        storeUser();
        // the refund was already asked for elsewhere; the stored user is older than that
        StubBackend.call("index.php/Api/User/user_refund", "uid", CommonConstant.USER_UID, "token", CommonConstant.REFRESH_TOKEN);
        WalletActivity wallet = open(WalletActivity.class, null);
        wallet.findViewById(R.id.tv_wallet_recharge).performClick();
        StubBackend.waitFor("refusal", () -> "押金正在退款中".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(wallet).getNextStartedActivity());
    }
}
