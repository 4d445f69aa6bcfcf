package com.wang.umbrella.ui.trip;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.wang.umbrella.R;
import com.wang.umbrella.ScreenTest;
import com.wang.umbrella.StubBackend;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import static com.wang.umbrella.StubBackend.field;
import static org.junit.Assert.assertEquals;

/** The trip list (User/get_order, paged, pull to refresh / load more) and a trip's details. */
public class TripTest extends ScreenTest {
    private String mobile;

    /** A logged-in user, stored as the home screen stores it (TripInfoActivity shows its phone). */
    @Before
    public void storedUser() throws Exception {
        mobile = login();
        storeUser();
    }

    /** Borrows and returns n times at the server (1 yuan each), the first trip at E1001, then E1002, ... */
    private static void trips(int n) throws Exception {
        payAtServer("1", "");
        api("User/is_real", "name", "张三", "cardid", "11010119900101123X");
        payAtServer("2", "20");
        for (int i = 0; i < n; i++) {
            api("Terminal/app_get", "eid", "E100" + (i % 6 + 1), "n", "30.27", "e", "120.16");
            api("Terminal/two_pay", "power", "E100" + (i % 6 + 1), "cay", "3", "n", "30.26", "e", "120.15");
        }
    }

    private static RecyclerView rows(TripActivity trip) {
        return (RecyclerView) trip.findViewById(R.id.rv_trip);
    }

    private static void waitForRows(TripActivity trip, int count) {
        StubBackend.waitFor(count + " rows", () -> rows(trip).getAdapter().getItemCount() == count);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the list springs back and lays out
    }

    private static String rowId(TripActivity trip, int child) {
        return text(rows(trip).getChildAt(child), R.id.tv_trip_item_id);
    }

    @Test
    public void tappedTripOpensItsDetails() throws Exception {
        trips(1);
        String time = field(api("User/get_order", "p", "1"), "time");
        TripActivity trip = open(TripActivity.class, null);
        waitForRows(trip, 1);
        assertEquals("乐伞编号： E1001", rowId(trip, 0));
        touch(rows(trip), 50, 20, 20);
        TripInfoActivity info = openNext(trip, TripInfoActivity.class);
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
