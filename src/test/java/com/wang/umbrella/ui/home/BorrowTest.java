package com.wang.umbrella.ui.home;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.wang.umbrella.R;
import com.wang.umbrella.StubBackend;
import com.wang.umbrella.app.CommonConstant;
import com.wang.umbrella.bean.UserInfoBean;
import com.wang.umbrella.ui.wallet.BorrowEndActivity;
import com.wang.umbrella.ui.wallet.RechargeActivity;
import com.wang.umbrella.ui.wallet.RechargeDepositActivity;
import com.wang.umbrella.ui.wallet.RechargePhoneActivity;
import com.wang.umbrella.util.DBUtil;
import com.wang.umbrella.widget.dialog.SuccessDialog;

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

import static com.wang.umbrella.StubBackend.call;
import static com.wang.umbrella.StubBackend.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 6 and 7: borrow from the home scan button, return from the rental popup; the scanner's refusals. */
@RunWith(RobolectricTestRunner.class)
public class BorrowTest {
    private static final String TERMINAL = "http://x.umjoys.example/?d=";
    private final List<ActivityController<?>> built = new ArrayList<>();
    private String uid;
    private String token;

    @BeforeClass
    public static void server() throws Exception {
        StubBackend.start();
    }

    @Before
    public void reset() throws Exception {
        StubBackend.logout();
        HomeActivity.entity = null;
        StubBackend.login(StubBackend.newMobile());
        uid = CommonConstant.USER_UID;
        token = CommonConstant.REFRESH_TOKEN;
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    @After
    public void destroy() {
        ShadowLooper.idleMainLooper(); // lets ButterKnife take clicks again in the next test
        for (int i = built.size() - 1; i >= 0; i--) built.get(i).pause().stop().destroy();
    }

    private String api(String name, String... keyValues) throws Exception {
        String[] all = new String[keyValues.length + 4];
        all[0] = "uid";
        all[1] = uid;
        all[2] = "token";
        all[3] = token;
        System.arraycopy(keyValues, 0, all, 4, keyValues.length);
        return call("index.php/Api/" + name, all);
    }

    /** The payment provider reports an Alipay order paid: body 1 the deposit, 2 a top-up. */
    private void pay(String body, String money) throws Exception {
        call("stub/pay", "order", field(api("Alipay/index", "body", body, "money", money), "order"));
    }

    private void realName() throws Exception {
        api("User/is_real", "name", "张三", "cardid", "11010119900101123X");
    }

    private String status() throws Exception {
        return field(api("User/user_data"), "status");
    }

    /** Home after its user refresh stored the user, with a location fix (the host's call). */
    private HomeActivity home() {
        HomeActivity home = build(HomeActivity.class, null);
        StubBackend.waitFor("the stored user", () -> DBUtil.getInstance(home).queryUserInfoBean() != null);
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(30.27);
        fix.setLongitude(120.16);
        home.onLocationChanged(fix);
        return home;
    }

    private <T extends Activity> T build(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        built.add(c);
        return c.get();
    }

    /** The scanner the screen started, opened with the rented eid ("" to borrow). */
    private ScanActivity scanner(Activity from, String eid) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(eid, next.getStringExtra("EID"));
        return build(ScanActivity.class, next);
    }

    private static String startedBy(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void scanButtonBorrowsAtTheScannedTerminal() throws Exception {
        pay("1", "");
        realName();
        pay("2", "20");
        HomeActivity home = home();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION);
        home.findViewById(R.id.iv_home_scan).performClick();
        ScanActivity scan = scanner(home, "");
        scan.onScanQRCodeSuccess(TERMINAL + "E1001");
        StubBackend.waitFor("the success dialog", () -> SuccessDialog.getInstance().isAdded());
        assertEquals("1", status());
        SuccessDialog.getInstance().getView().findViewById(R.id.btn_borrow_success).performClick();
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
        home.findViewById(R.id.iv_home_scan).performClick();
        assertEquals(RechargeDepositActivity.class.getName(), startedBy(home));

        pay("1", "");
        refresh(home, u -> "1".equals(u.getIs_y()));
        home.findViewById(R.id.iv_home_scan).performClick();
        assertEquals(RechargePhoneActivity.class.getName(), startedBy(home));

        realName();
        refresh(home, u -> "1".equals(u.getIs_real()));
        home.findViewById(R.id.iv_home_scan).performClick();
        assertEquals("余额不足..", ShadowToast.getTextOfLatestToast());
        assertEquals(RechargeActivity.class.getName(), startedBy(home));
    }

    private void refresh(HomeActivity home, java.util.function.Predicate<UserInfoBean> stored) {
        ShadowLooper.idleMainLooper(); // ButterKnife takes one click a frame
        home.findViewById(R.id.iv_home_refresh).performClick();
        StubBackend.waitFor("the refreshed user", () -> stored.test(DBUtil.getInstance(home).queryUserInfoBean()));
    }

    @Test
    public void rentalPopupReturnsTheUmbrella() throws Exception {
        pay("1", "");
        realName();
        pay("2", "20");
        api("Terminal/app_get", "eid", "E1002", "n", "30.27", "e", "120.16");
        HomeActivity home = home();
        StubBackend.waitFor("the rental popup", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("E1002", ((TextView) popup.getContentView().findViewById(R.id.tv_appointment_id)).getText().toString());
        popup.getContentView().findViewById(R.id.btn_appointment_state).performClick();
        ScanActivity scan = scanner(home, "E1002");
        scan.onScanQRCodeSuccess(TERMINAL + "E1003");
        StubBackend.waitFor("the scanner to close", scan::isFinishing);
        assertEquals(BorrowEndActivity.class.getName(), startedBy(scan));
        assertEquals("0", status());
    }

    /** Refused scans show the server's reason and close the scanner: an unknown terminal; app_get without a deposit. */
    @Test
    public void refusedScansShowTheReasonAndClose() throws Exception {
        home();
        Intent borrow = new Intent().putExtra("EID", "");
        ScanActivity scan = build(ScanActivity.class, borrow);
        scan.onScanQRCodeSuccess(TERMINAL + "E9999");
        StubBackend.waitFor("the scanner to close", scan::isFinishing);
        assertEquals("设备不存在", ShadowToast.getTextOfLatestToast());

        ScanActivity again = build(ScanActivity.class, borrow);
        again.onScanQRCodeSuccess(TERMINAL + "E1001");
        StubBackend.waitFor("the scanner to close", again::isFinishing);
        assertEquals("请先缴纳押金", ShadowToast.getTextOfLatestToast());
        assertEquals("0", status());
    }
}
