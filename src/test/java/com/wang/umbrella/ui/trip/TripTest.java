package com.wang.umbrella.ui.trip;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.wang.umbrella.R;
import com.wang.umbrella.StubBackend;
import com.wang.umbrella.app.CommonConstant;
import com.wang.umbrella.bean.UserInfoBean;
import com.wang.umbrella.util.DBUtil;

import org.json.JSONObject;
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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.wang.umbrella.StubBackend.call;
import static com.wang.umbrella.StubBackend.field;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 11: the trip list (User/get_order, paged, pull to refresh / load more) and a trip's details. */
@RunWith(RobolectricTestRunner.class)
public class TripTest {
    private final List<ActivityController<?>> built = new ArrayList<>();
    private String mobile;

    @BeforeClass
    public static void server() throws Exception {
        StubBackend.start();
    }

    /** A logged-in user, stored as the home screen stores it (TripInfoActivity shows its phone). */
    @Before
    public void user() throws Exception {
        StubBackend.logout();
        mobile = StubBackend.newMobile();
        StubBackend.login(mobile);
        String data = new JSONObject(api("User/user_data")).getJSONObject("data").toString();
        DBUtil.getInstance(RuntimeEnvironment.getApplication()).insertUserInfoToken(new Gson().fromJson(data, UserInfoBean.class));
    }

    @After
    public void destroy() {
        ShadowLooper.idleMainLooper();
        for (int i = built.size() - 1; i >= 0; i--) built.get(i).pause().stop().destroy();
    }

    private static String api(String name, String... keyValues) throws Exception {
        String[] all = new String[keyValues.length + 4];
        all[0] = "uid";
        all[1] = CommonConstant.USER_UID;
        all[2] = "token";
        all[3] = CommonConstant.REFRESH_TOKEN;
        System.arraycopy(keyValues, 0, all, 4, keyValues.length);
        return call("index.php/Api/" + name, all);
    }

    /** Borrows and returns n times at the server (1 yuan each), the first trip at E1001, then E1002, ... */
    private static void trips(int n) throws Exception {
        call("stub/pay", "order", field(api("Alipay/index", "body", "1"), "order"));
        api("User/is_real", "name", "张三", "cardid", "11010119900101123X");
        call("stub/pay", "order", field(api("Alipay/index", "body", "2", "money", "20"), "order"));
        for (int i = 0; i < n; i++) {
            api("Terminal/app_get", "eid", "E100" + (i % 6 + 1), "n", "30.27", "e", "120.16");
            api("Terminal/two_pay", "power", "E100" + (i % 6 + 1), "cay", "3", "n", "30.26", "e", "120.15");
        }
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        built.add(c);
        return c.get();
    }

    private static RecyclerView rows(TripActivity trip) {
        return (RecyclerView) trip.findViewById(R.id.rv_trip);
    }

    private static void waitForRows(TripActivity trip, int count) {
        StubBackend.waitFor(count + " rows", () -> rows(trip).getAdapter().getItemCount() == count);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the list springs back and lays out
    }

    private static void touch(View view, float x, float... ys) {
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * i, action, x, ys[i], 0));
        }
    }

    private static String rowId(TripActivity trip, int child) {
        return ((TextView) rows(trip).getChildAt(child).findViewById(R.id.tv_trip_item_id)).getText().toString();
    }

    @Test
    public void tappedTripOpensItsDetails() throws Exception {
        trips(1);
        String time = field(api("User/get_order", "p", "1"), "time");
        TripActivity trip = open(TripActivity.class, null);
        waitForRows(trip, 1);
        assertEquals("乐伞编号： E1001", rowId(trip, 0));
        touch(rows(trip), 50, 20, 20);
        Intent next = shadowOf(trip).getNextStartedActivity();
        assertEquals(TripInfoActivity.class.getName(), next.getComponent().getClassName());

        TripInfoActivity info = open(TripInfoActivity.class, next);
        assertEquals("E1001", info.tvTripInfoId.getText().toString());
        assertEquals(mobile, info.tvTripInfoPhone.getText().toString());
        assertEquals(Long.parseLong(time) * 1000, info.tvTripInfoTime.getRemainTime());
    }

    /** Page 1 fills the list; pulling up at its end appends page 2; pulling down replaces all with page 1. */
    @Test
    public void loadMoreAppendsAndRefreshReplaces() throws Exception {
        trips(11);
        TripActivity trip = open(TripActivity.class, null);
        waitForRows(trip, 10);
        View spring = trip.findViewById(R.id.sv_trip);
        rows(trip).scrollToPosition(9);
        ShadowLooper.idleMainLooper();
        touch(spring, 100, 300, 250, 100, 100);
        waitForRows(trip, 11);
        assertEquals("E1001", trip.tripAdapter.getData().get(10).getEid());

        rows(trip).scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        touch(spring, 100, 100, 150, 300, 300);
        waitForRows(trip, 10);
        assertEquals("乐伞编号： E1005", rowId(trip, 0));
    }

    @Test
    public void emptyFirstPageShowsTheEmptyView() {
        TripActivity trip = open(TripActivity.class, null);
        ArrayList<View> found = new ArrayList<>();
        StubBackend.waitFor("the empty view", () -> {
            rows(trip).findViewsWithText(found, "暂无行程", View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
    }
}
