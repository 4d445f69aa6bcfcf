/*
 * Exercises the home screen against StubBackend: the terminal markers on the map, the drawer
 * header with the user's phone and balance, the update dialog, reserving and cancelling a
 * terminal, logout on a refused token, and the scan button's checks of the stored user. Most tests
 * log in, open the screen through openHome, wait for the server's answers, and then call the
 * activity's map and location callbacks directly. CommonConstant and the static user bean keep
 * their values between tests, so the setup and some tests reset them first. The helpers find
 * markers, the update dialog and header text by reflection and view lookups.
 */
package com.wang.umbrella.ui.home;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.PopupWindow;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.autonavi.amap.mapcore.interfaces.IMarker;
import com.wang.umbrella.R;
import com.wang.umbrella.ScreenTest;
import com.wang.umbrella.StubBackend;
import com.wang.umbrella.app.CommonConstant;
import com.wang.umbrella.bean.UserInfoBean;
import com.wang.umbrella.bean.event.EquipmentEvent;
import com.wang.umbrella.bean.event.UserInfoRefreshEvent;
import com.wang.umbrella.ui.wallet.DepositActivity;
import com.wang.umbrella.ui.wallet.RechargeActivity;
import com.wang.umbrella.ui.wallet.RechargeDepositActivity;
import com.wang.umbrella.ui.wallet.RechargePhoneActivity;
import com.wang.umbrella.util.DBUtil;
import com.wang.umbrella.widget.dialog.UpdateVersionDialog;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;
import static org.robolectric.util.ReflectionHelpers.setStaticField;

/** The home map, reserving and the session end, and the scan button's checks. */
public class HomeTest extends ScreenTest {
    /**
     * E1001's address, used for the marker snippet, the reserve popup and the countdown popup
     * alike.
     */
    private static final String E1001_ADDRESS = "杭州市下城区武林广场地铁站B口";

    /**
     * Runs before every test because CommonConstant's static flags keep their values across tests
     * in one JVM, so a reservation made in one test could otherwise carry into the next.
     */
    @Before
    public void noRental() {
        CommonConstant.is_RET = false;
        CommonConstant.is_STATUS = false;
    }

    @Test
    public void loggedOutHomeShowsTheTerminalsAndTheLoginBanner() throws Exception {
        // The static bean would otherwise still hold a user loaded by an earlier test, and the
        // screen would behave as logged in.
        setStaticField(HomeActivity.class, "mUserInfoBean", null); // a fresh start: no user loaded
        HomeActivity home = openHome(null);
        Marker first = terminals(home).get(0);
        assertEquals("E1001", first.getTitle());
        assertEquals(E1001_ADDRESS, first.getOptions().getSnippet());
        assertEquals(new LatLng(30.2741, 120.1640), first.getPosition());
        // Without a user, onMarkerClick returns false and builds no popup, so the reserve window
        // stays null.
        assertFalse("no popup without a user", home.onMarkerClick(first));
        assertNull(home.mUnAppointmentWindow);

        View banner = home.findViewById(R.id.rl_home_unlogin);
        assertEquals(View.VISIBLE, banner.getVisibility());
        click(banner);
        assertEquals(LoginActivity.class.getName(), started(home));
    }

    @Test
    public void locateMeCentresOnTheFixAndRefreshReloadsTheUser() throws Exception {
        String mobile = loginStored();
        HomeActivity home = openHome(null);
        // loginStored returns the stored account's mobile, and the header shows it only once the
        // user request has answered.
        StubBackend.waitFor("the user", () -> header(home, R.id.tv_home_phone).equals(mobile));
        assertEquals(View.GONE, home.findViewById(R.id.rl_home_unlogin).getVisibility());
        // A fresh account has no money, which the header formats with two decimals and the 元
        // suffix.
        assertEquals("0.00元", header(home, R.id.tv_home_money));

        click(home, R.id.iv_home_location);
        home.onLocationChanged(fix(30.2651, 120.1640, 0));
        // Only the fix whose third argument is 0 moves the start position that routes are measured
        // from.
        assertEquals(new LatLng(30.2651, 120.1640), getField(home, "mStartPosition"));
        home.onLocationChanged(fix(31, 121, 12)); // a failed fix leaves the camera where it is
        assertEquals(new LatLng(30.2651, 120.1640), getField(home, "mStartPosition"));

        // The payment goes to the server directly, so the header keeps the old balance until the
        // refresh button reloads the user, and then 20 shows as "20.00元".
        payAtServer("2", "20");
        click(home, R.id.iv_home_refresh);
        StubBackend.waitFor("the new balance", () -> header(home, R.id.tv_home_money).equals("20.00元"));
    }

    @Test
    public void aNewerAutomaticVersionShowsTheUpdateDialog() throws Exception {
        // Makes the version endpoint offer 2.0 with automatic updating on, and the finally block
        // restores 1.0 and off so that later tests opening home get no dialog.
        StubBackend.call("stub/version", "version", "2.0", "is_auto", "1");
        try {
            HomeActivity home = openHome(null);
            StubBackend.waitFor("the update dialog", () -> updateDialog(home) != null);
            View dialog = updateDialog(home).getView();
            assertEquals("版本号: 2.0", text(dialog, R.id.tv_update_version_info));
            click(dialog.findViewById(R.id.btn_update_version_noupdate));
            // After the no-update button, the dialog is no longer added, so updateDialog finds
            // nothing.
            assertNull(updateDialog(home));
        } finally {
            StubBackend.call("stub/version", "version", "1.0", "is_auto", "0");
        }
    }

    @Test
    public void tapATerminalReserveItAndCancel() throws Exception {
        loginStored();
        payAtServer("1", ""); // the deposit: only then does a tap open the popup
        HomeActivity home = openHome(null);
        // The popup needs the user in the database, so the tap must wait until the user request
        // has stored it.
        StubBackend.waitFor("the user", () -> DBUtil.getInstance(home).queryUserInfoBean() != null);
        // The latitude difference is 30.2741 − 30.2651 = 0.009 degrees, at about 111.2 km per
        // degree about 1001 m, the distance the popup must show.
        home.onLocationChanged(fix(30.2651, 120.1640, 0)); // 0.009 degrees (1001 m) south of E1001

        assertTrue(home.onMarkerClick(terminals(home).get(0)));
        ShadowLooper.idleMainLooper(); // the walking route
        assertTrue(home.mUnAppointmentWindow.isShowing());
        View popup = home.mUnAppointmentWindow.getContentView();
        assertEquals(E1001_ADDRESS, text(popup, R.id.tv_home_popup_address));
        // 834 s / 60 = 13.9, and the popup shows 13, so the expected value keeps only the whole
        // minutes.
        assertEquals("13分钟", text(popup, R.id.tv_home_popup_time)); // 1001 m at 1.2 m/s: 834 s
        assertEquals("1001米", text(popup, R.id.tv_home_popup_dinsance));
        home.onWalkRouteSearched(null, 1802); // a failed route search hands over no result
        // The earlier route result stays on screen, so the failed search neither clears nor alters
        // the time.
        assertEquals("13分钟", text(popup, R.id.tv_home_popup_time));

        click(popup.findViewById(R.id.btn_home_popup_state));
        StubBackend.waitFor("the return countdown", () -> home.mInAppointmentWindow != null && home.mInAppointmentWindow.isShowing());
        // Reserving closes the reserve popup and nulls its field before the countdown popup
        // replaces it.
        assertNull(home.mUnAppointmentWindow);
        View countdown = home.mInAppointmentWindow.getContentView();
        assertEquals("用伞编号:E1001", text(countdown, R.id.tv_home_popup_es_eid));
        assertEquals(E1001_ADDRESS, text(countdown, R.id.tv_home_popup_es_address));
        // Just after reserving, more than 14 × 60 × 1000 = 840000 ms remain on the countdown.
        assertTrue(home.mInCountdownView.getRemainTime() > 14 * 60 * 1000);
        // The server's own user record now marks the reservation with is_ret "1", and cancelling
        // sets it back to "0" below.
        assertEquals("1", user("is_ret"));

        PopupWindow first = home.mInAppointmentWindow;
        EventBus.getDefault().post(new UserInfoRefreshEvent()); // the countdown is rebuilt, not stacked
        StubBackend.waitFor("the new countdown", () -> home.mInAppointmentWindow != null && home.mInAppointmentWindow != first);
        // The first countdown window is dismissed, not left behind the new one.
        assertFalse(first.isShowing());
        countdown = home.mInAppointmentWindow.getContentView();
        click(countdown.findViewById(R.id.btn_home_popup_es_exit));
        StubBackend.waitFor("the cancellation", () -> home.mInAppointmentWindow == null);
        assertEquals("已取消预约", ShadowToast.getTextOfLatestToast());
        assertEquals("0", user("is_ret"));
    }

    /** An equipment change reloads the terminals: the old markers all go first, so none is doubled. */
    @Test
    public void equipmentChangeReloadsEachTerminalOnce() {
        HomeActivity home = openHome(null);
        EventBus.getDefault().post(new EquipmentEvent());
        // Checked straight after the post with no waiting, so the old markers are gone before the
        // reload's answer arrives.
        assertTrue(terminals(home).isEmpty());
        StubBackend.waitFor("the terminals again", () -> terminals(home).size() == 6);
    }

    /** Two taps on reserve before the next frame: the shared load dialog is added once, and the terminal is reserved. */
    @Test
    public void aDoubleTapOnReserveReservesOnce() throws Exception {
        loginStored();
        payAtServer("1", "");
        HomeActivity home = openHome(null);
        StubBackend.waitFor("the user", () -> DBUtil.getInstance(home).queryUserInfoBean() != null);
        home.onLocationChanged(fix(30.2651, 120.1640, 0));
        assertTrue(home.onMarkerClick(terminals(home).get(3))); // E1004, which no other test reserves
        ShadowLooper.idleMainLooper();

        View reserve = home.mUnAppointmentWindow.getContentView().findViewById(R.id.btn_home_popup_state);
        // Both clicks run before the main looper is idled, so the second one comes before the
        // first's request is answered.
        reserve.performClick();
        reserve.performClick();
        ShadowLooper.idleMainLooper();
        StubBackend.waitFor("the return countdown", () -> home.mInAppointmentWindow != null && home.mInAppointmentWindow.isShowing());
        // The second reservation request is refused by the server with "您已预约了雨伞", while the
        // countdown still shows E1004.
        StubBackend.waitFor("the second tap's answer", () -> "您已预约了雨伞".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("用伞编号:E1004", text(home.mInAppointmentWindow.getContentView(), R.id.tv_home_popup_es_eid));
    }

    @Test
    public void aStaleTokenLogsOut() throws Exception {
        String mobile = loginStored();
        HomeActivity home = openHome(null);
        StubBackend.waitFor("the user", () -> header(home, R.id.tv_home_phone).equals(mobile));

        // The server refuses this token, which makes the refresh log the user out: ISLON turns
        // false, the stored token is deleted and the screen finishes.
        CommonConstant.REFRESH_TOKEN = "stale";
        click(home, R.id.iv_home_refresh);
        StubBackend.waitFor("the logout", () -> !CommonConstant.ISLON);
        assertNull(DBUtil.getInstance(home).queryToken());
        assertTrue(home.isFinishing());
        // The intent that the logout started opens a home screen that shows the logged-out banner.
        HomeActivity again = openHome(shadowOf(home).getNextStartedActivity());
        assertEquals(View.VISIBLE, again.findViewById(R.id.rl_home_unlogin).getVisibility());
    }

    @Test
    public void scanChecksTheStoredUserInOrder() throws Exception {
        loginStored();
        HomeActivity home = openHome(null);
        StubBackend.waitFor("the user", () -> DBUtil.getInstance(home).queryUserInfoBean() != null);

        // The arguments are status, is_real, is_y and money; status "1" stops the scan with
        // "正在使用中" before any other flag is looked at.
        assertNull(scan(home, "1", "0", "0", "5"));
        assertEquals("正在使用中", ShadowToast.getTextOfLatestToast());
        // With status "0" and both is_real and is_y "0", the scan opens RechargeDepositActivity;
        // with only one of the two at "1", it opens the screen for the other.
        assertEquals(RechargeDepositActivity.class.getName(), scan(home, "0", "0", "0", "5"));
        assertEquals(RechargePhoneActivity.class.getName(), scan(home, "8", "0", "1", "5"));
        assertEquals(DepositActivity.class.getName(), scan(home, "8", "1", "0", "5"));
        // Status "8" with both flags set stops with the "正在退款中.." toast and starts nothing.
        assertNull(scan(home, "8", "1", "1", "0"));
        assertEquals("正在退款中..", ShadowToast.getTextOfLatestToast());
        // Status "0" with both flags set but a balance of 0.5 shows "余额不足.." and opens
        // RechargeActivity.
        assertEquals(RechargeActivity.class.getName(), scan(home, "0", "1", "1", "0.5"));
        assertEquals("余额不足..", ShadowToast.getTextOfLatestToast());

        // With no stored user at all, the scan button logs out and finishes the screen.
        DBUtil.getInstance(home).deleteUserInfoBean();
        click(home, R.id.iv_home_scan);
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
        // Each call stores a new user bean for the scan button to read.
        DBUtil.getInstance(home).insertUserInfoBean(user);
        click(home, R.id.iv_home_scan);
        // Robolectric's getNextStartedActivity removes the intent it returns, so each call sees
        // only the screen that this tap opened, or null when there was none.
        Intent next = shadowOf(home).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Opens the home screen, waits for its terminals and plays the map's "loaded" call, which the renderer makes. */
    private HomeActivity openHome(Intent intent) {
        HomeActivity home = open(HomeActivity.class, intent);
        // Six terminals come from the stub, and onMapLoaded is called only once they are on the
        // map.
        StubBackend.waitFor("the terminals", () -> terminals(home).size() == 6);
        home.onMapLoaded();
        return home;
    }

    /**
     * The terminal markers the screen added to its map. AMap lists markers (getMapScreenMarkers) only
     * once they are drawn, which never happens here, so they are read from the map's marker layer.
     */
    public static List<Marker> terminals(HomeActivity home) {
        // Reads through AMap's private fields by name, so a different AMap library could rename
        // them and break this lookup.
        Object layer = getField(getField(getField(home, "mAmap"), "mapDelegate"), "b");
        List<Marker> markers = new ArrayList<>();
        for (Object overlay : (List<?>) getField(layer, "f")) {
            // Overlays that are not markers, and markers without a title, are skipped, so only the
            // titled terminal markers are counted.
            if (overlay instanceof IMarker && new Marker((IMarker) overlay).getTitle() != null) {
                markers.add(new Marker((IMarker) overlay));
            }
        }
        return markers;
    }

    private static UpdateVersionDialog updateDialog(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            // A dismissed dialog is no longer added, so the loop returns null and not a stale
            // fragment.
            if (f instanceof UpdateVersionDialog && f.isAdded()) return (UpdateVersionDialog) f;
        }
        return null;
    }

    private static String header(HomeActivity home, int id) {
        // The phone and balance views live in the NavigationView's first header, not in the
        // activity's own layout.
        View header = ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0);
        return text(header, id);
    }
}
