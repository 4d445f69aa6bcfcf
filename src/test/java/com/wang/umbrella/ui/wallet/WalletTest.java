package com.wang.umbrella.ui.wallet;

import android.app.Activity;

import com.wang.umbrella.R;
import com.wang.umbrella.ScreenTest;
import com.wang.umbrella.StubBackend;
import com.wang.umbrella.util.DBUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The wallet shows the stored user's balance and deposit, leads to recharge and deposit, and refunds. */
public class WalletTest extends ScreenTest {
    @Before
    public void nothingStored() {
        DBUtil.getInstance(RuntimeEnvironment.getApplication()).deleteToken();
        DBUtil.getInstance(RuntimeEnvironment.getApplication()).deleteUserInfoBean();
    }

    /** A new user, logged in, who paid the given orders ("1" deposit, "2" recharge of money) at the provider. */
    private static void userWhoPaid(String... bodyMoney) throws Exception {
        login();
        for (int i = 0; i < bodyMoney.length; i += 2) payAtServer(bodyMoney[i], bodyMoney[i + 1]);
    }

    private static Class<?> clickOpens(Activity a, int id) throws Exception {
        click(a, id);
        return Class.forName(started(a));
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
        click(wallet, R.id.tv_wallet_recharge);
        StubBackend.waitFor("refund screen", () -> shadowOf(wallet).peekNextStartedActivity() != null);
        assertEquals("8", user("status"));
        // the home screen stores the refreshed user; the success screen's button then refreshes the wallet
        storeUser();
        RefundSuccessActivity done = openNext(wallet, RefundSuccessActivity.class);
        click(done, R.id.btn_refund_success_submit);
        assertEquals("正在退款中", text(wallet, R.id.tv_wallet_recharge));
        assertFalse(wallet.findViewById(R.id.tv_wallet_recharge).isClickable());
    }

    @Test
    public void refusedRefundShowsTheServersMessage() throws Exception {
        userWhoPaid("1", "");
        storeUser();
        // the refund was already asked for elsewhere; the stored user is older than that
        api("User/user_refund");
        WalletActivity wallet = open(WalletActivity.class, null);
        click(wallet, R.id.tv_wallet_recharge);
        StubBackend.waitFor("refusal", () -> "押金正在退款中".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(wallet).getNextStartedActivity());
    }
}
