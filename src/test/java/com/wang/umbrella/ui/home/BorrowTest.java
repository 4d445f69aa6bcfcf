/*
 * Tests the home screen's borrow and return flows against the stub backend, with the user's state
 * built at the server through payAtServer() and api(). home() opens the screen, waits until its
 * user refresh has stored the user locally and then feeds a location fix. The scan button and the
 * rental popup start ScanActivity, whose onScanQRCodeSuccess() is called directly with a terminal
 * code. Results are read from the screen started next, the toasts and dialogs shown, and the user
 * status and trip the server reports.
 */
package com.wang.umbrella.ui.home;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.widget.PopupWindow;

import com.wang.umbrella.R;
import com.wang.umbrella.ScreenTest;
import com.wang.umbrella.StubBackend;
import com.wang.umbrella.bean.UserInfoBean;
import com.wang.umbrella.ui.wallet.BorrowEndActivity;
import com.wang.umbrella.ui.wallet.RechargeActivity;
import com.wang.umbrella.ui.wallet.RechargeDepositActivity;
import com.wang.umbrella.ui.wallet.RechargePhoneActivity;
import com.wang.umbrella.util.DBUtil;
import com.wang.umbrella.widget.dialog.SuccessDialog;
import com.wang.umbrella.widget.dialog.UnLouckDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static com.wang.umbrella.StubBackend.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Borrow from the home scan button, return from the rental popup; the scanner's refusals. */
public class BorrowTest extends ScreenTest {
    /**
     * Prefix of a scanned code; the terminal's eid is appended to it, as in TERMINAL + "E1001".
     */
    private static final String TERMINAL = "http://x.umjoys.example/?d=";

    @Before
    public void loggedIn() throws Exception {
        // This is a static field on HomeActivity, cleared so that an earlier test's value does not
        // carry into this one.
        HomeActivity.entity = null;
        login();
        // The shadow Bluetooth adapter is switched on before any scan.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    private void realName() throws Exception {
        api("User/is_real", "name", "张三", "cardid", "11010119900101123X");
    }

    /** Home after its user refresh stored the user, with a location fix (the host's call). */
    private HomeActivity home() {
        HomeActivity home = open(HomeActivity.class, null);
        // Nothing is clicked until the refresh has written the user to the local database, which
        // later steps read back.
        StubBackend.waitFor("the stored user", () -> DBUtil.getInstance(home).queryUserInfoBean() != null);
        // The fix at latitude 30.27, longitude 120.16 is what the borrowed trip later reports.
        home.onLocationChanged(fix(30.27, 120.16, 0));
        return home;
    }

    /** The scanner the screen started, opened with the rented eid ("" to borrow). */
    private ScanActivity scanner(Activity from, String eid) {
        ScanActivity scan = openNext(from, ScanActivity.class);
        // An empty EID means a borrow; a rented eid opens the scanner to return that umbrella.
        assertEquals(eid, scan.getIntent().getStringExtra("EID"));
        return scan;
    }

    @Test
    public void scanButtonBorrowsAtTheScannedTerminal() throws Exception {
        // These three steps meet the three checks the scan button makes in
        // scanButtonSendsUsersToWhatTheyLack: the first payment, the real-name status, then a
        // payment of 20.
        payAtServer("1", "");
        realName();
        payAtServer("2", "20");
        HomeActivity home = home();
        // Camera and location are granted up front, so the click goes straight to the scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION);
        click(home, R.id.iv_home_scan);
        ScanActivity scan = scanner(home, "");
        scan.onScanQRCodeSuccess(TERMINAL + "E1001");
        // The dialog appears only after the server's reply, so the wait polls its added state.
        StubBackend.waitFor("the success dialog", () -> SuccessDialog.getInstance().isAdded());
        assertEquals("1", user("status"));
        click(SuccessDialog.getInstance().getView().findViewById(R.id.btn_borrow_success));
        assertTrue(scan.isFinishing());
        // borrowed at the fix: once returned, the trip's o_e / o_n are the latitude / longitude
        api("Terminal/two_pay", "power", "E1001");
        String trip = api("User/get_order", "p", "1");
        assertEquals("30.27", field(trip, "o_e"));
        assertEquals("120.16", field(trip, "o_n"));
    }

    @Test
    public void scanButtonSendsUsersToWhatTheyLack() throws Exception {
        HomeActivity home = home();
        click(home, R.id.iv_home_scan);
        // With nothing paid, the first missing step is the deposit.
        assertEquals(RechargeDepositActivity.class.getName(), started(home));

        payAtServer("1", "");
        // Each step waits until the stored user shows the change, since the screen acts on the
        // refreshed user.
        refresh(home, u -> "1".equals(u.getIs_y()));
        click(home, R.id.iv_home_scan);
        assertEquals(RechargePhoneActivity.class.getName(), started(home));

        realName();
        refresh(home, u -> "1".equals(u.getIs_real()));
        click(home, R.id.iv_home_scan);
        // With the deposit and real name in place, only the balance is missing, which gives a
        // toast and then the recharge screen.
        assertEquals("余额不足..", ShadowToast.getTextOfLatestToast());
        assertEquals(RechargeActivity.class.getName(), started(home));
    }

    private void refresh(HomeActivity home, java.util.function.Predicate<UserInfoBean> stored) {
        click(home, R.id.iv_home_refresh);
        StubBackend.waitFor("the refreshed user", () -> stored.test(DBUtil.getInstance(home).queryUserInfoBean()));
    }

    @Test
    public void rentalPopupReturnsTheUmbrella() throws Exception {
        payAtServer("1", "");
        realName();
        payAtServer("2", "20");
        // An app_get at the server starts a rental of E1002 before home opens, so the home
        // screen's user refresh finds it and shows the popup.
        api("Terminal/app_get", "eid", "E1002", "n", "30.27", "e", "120.16");
        HomeActivity home = home();
        StubBackend.waitFor("the rental popup", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("E1002", text(popup.getContentView(), R.id.tv_appointment_id));
        click(popup.getContentView().findViewById(R.id.btn_appointment_state));
        ScanActivity scan = scanner(home, "E1002");
        // The umbrella is returned at a different terminal, E1003, from the one it was borrowed
        // at.
        scan.onScanQRCodeSuccess(TERMINAL + "E1003");
        StubBackend.waitFor("the scanner to close", scan::isFinishing);
        assertEquals(BorrowEndActivity.class.getName(), started(scan));
        // The status is back to "0" after the return, against "1" while the umbrella was borrowed.
        assertEquals("0", user("status"));
    }

    /** The unlock dialog closed before its 50 s progress ran out, as when the answer comes: the progress stops with it. */
    @Test
    public void theUnlockProgressStopsWithItsDialog() {
        ScanActivity scan = open(ScanActivity.class, new Intent().putExtra("EID", ""));
        UnLouckDialog unlock = new UnLouckDialog();
        // executePendingTransactions makes the show and the dismiss take effect at once instead of
        // on a later looper pass.
        unlock.show(scan.getSupportFragmentManager(), "");
        scan.getSupportFragmentManager().executePendingTransactions();
        unlock.dismiss();
        scan.getSupportFragmentManager().executePendingTransactions();
        // The progress view is a static field, so it can still be read after the dialog is gone.
        int progress = UnLouckDialog.mCircleProgressView.getmCurrent();
        // Five seconds of looper time would advance a running progress, so an unchanged value
        // shows that its timer stopped with the dismissal.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(progress, UnLouckDialog.mCircleProgressView.getmCurrent());
    }

    /** Refused scans show the server's reason and close the scanner: an unknown terminal; app_get without a deposit. */
    @Test
    public void refusedScansShowTheReasonAndClose() throws Exception {
        // The user is only logged in and no deposit is paid in this test, which the second scan
        // relies on.
        home();
        Intent borrow = new Intent().putExtra("EID", "");
        ScanActivity scan = open(ScanActivity.class, borrow);
        // E9999 is an eid the stub does not know, so the server refuses the scan.
        scan.onScanQRCodeSuccess(TERMINAL + "E9999");
        StubBackend.waitFor("the scanner to close", scan::isFinishing);
        assertEquals("设备不存在", ShadowToast.getTextOfLatestToast());

        ScanActivity again = open(ScanActivity.class, borrow);
        // E1001 is a known terminal, refused here because no deposit has been paid; the user's
        // status stays "0".
        again.onScanQRCodeSuccess(TERMINAL + "E1001");
        StubBackend.waitFor("the scanner to close", again::isFinishing);
        assertEquals("请先缴纳押金", ShadowToast.getTextOfLatestToast());
        assertEquals("0", user("status"));
    }
}
