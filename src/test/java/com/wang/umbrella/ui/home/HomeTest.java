package com.wang.umbrella.ui.home;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.autonavi.amap.mapcore.interfaces.IMarker;
import com.wang.umbrella.R;
import com.wang.umbrella.StubBackend;
import com.wang.umbrella.app.CommonConstant;
import com.wang.umbrella.bean.TokenBean;
import com.wang.umbrella.bean.UserInfoBean;
import com.wang.umbrella.ui.wallet.DepositActivity;
import com.wang.umbrella.ui.wallet.RechargeActivity;
import com.wang.umbrella.ui.wallet.RechargeDepositActivity;
import com.wang.umbrella.ui.wallet.RechargePhoneActivity;
import com.wang.umbrella.util.DBUtil;
import com.wang.umbrella.widget.dialog.UpdateVersionDialog;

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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 2 (home map), 5 (reserve) and 20 (session end), and the scan button's checks. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private static final String E1001_ADDRESS = "杭州市下城区武林广场地铁站B口";
    private final List<ActivityController<HomeActivity>> opened = new ArrayList<>();

    @BeforeClass
    public static void server() throws Exception {
        StubBackend.start();
    }

    @Before
    public void loggedOut() {
        StubBackend.logout();
        CommonConstant.is_RET = false;
        CommonConstant.is_STATUS = false;
    }

    @After
    public void closeScreens() {
        for (ActivityController<HomeActivity> screen : opened) {
            try {
                screen.pause().stop().destroy();
            } catch (UnsatisfiedLinkError mapViewOnDestroyIsNative) {
                // the rest of onDestroy does not run: leave no subscriber behind
            }
            if (EventBus.getDefault().isRegistered(screen.get())) EventBus.getDefault().unregister(screen.get());
        }
    }

    @Test
    public void loggedOutHomeShowsTheTerminalsAndTheLoginBanner() throws Exception {
        HomeActivity home = openHome(null);
        Marker first = terminals(home).get(0);
        assertEquals("E1001", first.getTitle());
        assertEquals(E1001_ADDRESS, first.getOptions().getSnippet());
        assertEquals(new LatLng(30.2741, 120.1640), first.getPosition());

        View banner = home.findViewById(R.id.rl_home_unlogin);
        assertEquals(View.VISIBLE, banner.getVisibility());
        click(banner);
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void locateMeCentresOnTheFixAndRefreshReloadsTheUser() throws Exception {
        String mobile = loginStored();
        HomeActivity home = openHome(null);
        StubBackend.waitFor("the user", () -> header(home, R.id.tv_home_phone).equals(mobile));
        assertEquals(View.GONE, home.findViewById(R.id.rl_home_unlogin).getVisibility());
        assertEquals("0.00元", header(home, R.id.tv_home_money));

        click(home.findViewById(R.id.iv_home_location));
        home.onLocationChanged(fix(30.2651, 120.1640, 0));
        assertEquals(new LatLng(30.2651, 120.1640), field(home, "mStartPosition"));
        home.onLocationChanged(fix(31, 121, 12)); // a failed fix leaves the camera where it is
        assertEquals(new LatLng(30.2651, 120.1640), field(home, "mStartPosition"));

        payAtServer("body", "2", "money", "20");
        click(home.findViewById(R.id.iv_home_refresh));
        StubBackend.waitFor("the new balance", () -> header(home, R.id.tv_home_money).equals("20.00元"));
    }

    @Test
    public void aNewerAutomaticVersionShowsTheUpdateDialog() throws Exception {
        StubBackend.call("stub/version", "version", "2.0", "is_auto", "1");
        try {
            HomeActivity home = openHome(null);
            StubBackend.waitFor("the update dialog", () -> updateDialog(home) != null);
            View dialog = updateDialog(home).getView();
            assertEquals("版本号: 2.0", ((TextView) dialog.findViewById(R.id.tv_update_version_info)).getText().toString());
            click(dialog.findViewById(R.id.btn_update_version_noupdate));
            assertNull(updateDialog(home));
        } finally {
            StubBackend.call("stub/version", "version", "1.0", "is_auto", "0");
        }
    }

    @Test
    public void tapATerminalReserveItAndCancel() throws Exception {
        loginStored();
        payAtServer("body", "1"); // the deposit: only then does a tap open the popup
        HomeActivity home = openHome(null);
        StubBackend.waitFor("the user", () -> DBUtil.getInstance(home).queryUserInfoBean() != null);
        home.onLocationChanged(fix(30.2651, 120.1640, 0)); // 0.009 degrees (1001 m) south of E1001

        assertTrue(home.onMarkerClick(terminals(home).get(0)));
        ShadowLooper.idleMainLooper(); // the walking route
        assertTrue(home.mUnAppointmentWindow.isShowing());
        View popup = home.mUnAppointmentWindow.getContentView();
        assertEquals(E1001_ADDRESS, text(popup, R.id.tv_home_popup_address));
        assertEquals("13分钟", text(popup, R.id.tv_home_popup_time)); // 1001 m at 1.2 m/s: 834 s
        assertEquals("1001米", text(popup, R.id.tv_home_popup_dinsance));

        click(popup.findViewById(R.id.btn_home_popup_state));
        StubBackend.waitFor("the return countdown", () -> home.mInAppointmentWindow != null && home.mInAppointmentWindow.isShowing());
        assertNull(home.mUnAppointmentWindow);
        View countdown = home.mInAppointmentWindow.getContentView();
        assertEquals("用伞编号:E1001", text(countdown, R.id.tv_home_popup_es_eid));
        assertEquals(E1001_ADDRESS, text(countdown, R.id.tv_home_popup_es_address));
        assertTrue(home.mInCountdownView.getRemainTime() > 14 * 60 * 1000);
        assertEquals("1", StubBackend.field(userData(), "is_ret"));

        click(countdown.findViewById(R.id.btn_home_popup_es_exit));
        StubBackend.waitFor("the cancellation", () -> home.mInAppointmentWindow == null);
        assertEquals("已取消预约", ShadowToast.getTextOfLatestToast());
        assertEquals("0", StubBackend.field(userData(), "is_ret"));
    }

    @Test
    public void aStaleTokenLogsOut() throws Exception {
        String mobile = loginStored();
        HomeActivity home = openHome(null);
        StubBackend.waitFor("the user", () -> header(home, R.id.tv_home_phone).equals(mobile));

        CommonConstant.REFRESH_TOKEN = "stale";
        click(home.findViewById(R.id.iv_home_refresh));
        StubBackend.waitFor("the logout", () -> !CommonConstant.ISLON);
        assertNull(DBUtil.getInstance(home).queryToken());
        assertTrue(home.isFinishing());
        HomeActivity again = openHome(shadowOf(home).getNextStartedActivity());
        assertEquals(View.VISIBLE, again.findViewById(R.id.rl_home_unlogin).getVisibility());
    }

    @Test
    public void scanChecksTheStoredUserInOrder() throws Exception {
        loginStored();
        HomeActivity home = openHome(null);
        StubBackend.waitFor("the user", () -> DBUtil.getInstance(home).queryUserInfoBean() != null);

        assertNull(scan(home, "1", "0", "0", "5"));
        assertEquals("正在使用中", ShadowToast.getTextOfLatestToast());
        assertEquals(RechargeDepositActivity.class.getName(), scan(home, "0", "0", "0", "5"));
        assertEquals(RechargePhoneActivity.class.getName(), scan(home, "8", "0", "1", "5"));
        assertEquals(DepositActivity.class.getName(), scan(home, "8", "1", "0", "5"));
        assertNull(scan(home, "8", "1", "1", "0"));
        assertEquals("正在退款中..", ShadowToast.getTextOfLatestToast());
        assertEquals(RechargeActivity.class.getName(), scan(home, "0", "1", "1", "0.5"));
        assertEquals("余额不足..", ShadowToast.getTextOfLatestToast());

        DBUtil.getInstance(home).deleteUserInfoBean();
        click(home.findViewById(R.id.iv_home_scan));
        assertFalse(CommonConstant.ISLON);
        assertTrue(home.isFinishing());
    }

    /** Stores the user as UserInfo would, taps scan and returns the screen it opened, if any. */
    private static String scan(HomeActivity home, String status, String isReal, String isY, String money) throws Exception {
        UserInfoBean user = new UserInfoBean();
        user.setStatus(status);
        user.setIs_real(isReal);
        user.setIs_y(isY);
        user.setMoney_x(money);
        DBUtil.getInstance(home).insertUserInfoToken(user);
        click(home.findViewById(R.id.iv_home_scan));
        Intent next = shadowOf(home).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Opens the home screen, waits for its terminals and plays the map's "loaded" call, which the renderer makes. */
    private HomeActivity openHome(Intent intent) {
        ActivityController<HomeActivity> screen = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        opened.add(screen);
        HomeActivity home = screen.get();
        StubBackend.waitFor("the terminals", () -> terminals(home).size() == 6);
        home.onMapLoaded();
        return home;
    }

    /**
     * The terminal markers the screen added to its map. AMap lists markers (getMapScreenMarkers) only
     * once they are drawn, which never happens here, so they are read from the map's marker layer.
     */
    public static List<Marker> terminals(HomeActivity home) {
        Object layer = field(field(field(home, "mAmap"), "mapDelegate"), "b");
        List<Marker> markers = new ArrayList<>();
        for (Object overlay : (List<?>) field(layer, "f")) {
            if (overlay instanceof IMarker && new Marker((IMarker) overlay).getTitle() != null) {
                markers.add(new Marker((IMarker) overlay));
            }
        }
        return markers;
    }

    private static Object field(Object owner, String name) {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException e) {
                // declared higher up
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalStateException("no field " + name);
    }

    private static AMapLocation fix(double latitude, double longitude, int errorCode) {
        AMapLocation location = new AMapLocation("lbs");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setErrorCode(errorCode);
        return location;
    }

    private static UpdateVersionDialog updateDialog(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof UpdateVersionDialog && f.isAdded()) return (UpdateVersionDialog) f;
        }
        return null;
    }

    private static String header(HomeActivity home, int id) {
        View header = ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0);
        return text(header, id);
    }

    /**
     * A tap. ButterKnife's listeners drop further taps until the main looper has run once after
     * one, as on a device between two taps; a test's earlier tap may have left that run undone.
     */
    private static void click(View view) throws Exception {
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** A user logged in at the server whose token is stored as LoginActivity stores it; returns the mobile. */
    private static String loginStored() throws Exception {
        String mobile = StubBackend.newMobile();
        StubBackend.login(mobile);
        DBUtil.getInstance(RuntimeEnvironment.getApplication())
                .insertToken(new TokenBean(null, CommonConstant.USER_UID, CommonConstant.REFRESH_TOKEN));
        return mobile;
    }

    /** An Alipay order of the logged-in user, paid at the stub server (body 1: deposit, 2: top-up). */
    private static void payAtServer(String... form) throws Exception {
        String[] all = new String[form.length + 4];
        all[0] = "uid";
        all[1] = CommonConstant.USER_UID;
        all[2] = "token";
        all[3] = CommonConstant.REFRESH_TOKEN;
        System.arraycopy(form, 0, all, 4, form.length);
        String order = StubBackend.field(StubBackend.call("index.php/Api/Alipay/index", all), "order");
        StubBackend.call("stub/pay", "order", order);
    }

    private static String userData() throws Exception {
        return StubBackend.call("index.php/Api/User/user_data", "uid", CommonConstant.USER_UID, "token", CommonConstant.REFRESH_TOKEN);
    }
}
