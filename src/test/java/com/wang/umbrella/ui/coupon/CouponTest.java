/*
 * Tests the coupon screen against coupons that the stub backend hands to the logged-in user. The
 * first test switches between the unused and used tabs and reopens the screen, checking the rows
 * and the empty placeholder. The second seeds twelve coupons and drives the spring view to load a
 * second page and then reload the first. Each wait polls the list's texts or item count until the
 * network reply has been bound to the list.
 */
package com.wang.umbrella.ui.coupon;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.wang.umbrella.R;
import com.wang.umbrella.ScreenTest;
import com.wang.umbrella.StubBackend;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A coupon under the unused tab and not under the used one. */
public class CouponTest extends ScreenTest {
    @Test
    public void givenCouponShowsUnderUnusedTabOnly() throws Exception {
        // login() returns the mobile number the stub uses to find the user; the coupon is worth 5
        // and is valid for 30 days.
        StubBackend.call("stub/coupon", "mobile", login(), "money", "5", "days", "30");
        CouponActivity coupons = open(CouponActivity.class, null);
        View list = coupons.findViewById(R.id.rv_coupon);

        StubBackend.waitFor("the unused coupon", () -> texts(list).contains("5元优惠券"));
        List<String> row = texts(list);
        assertTrue(row.toString(), row.contains("5.00"));
        // The row must show the end date 30 days from now, 30 × 86400000 ms ahead, formatted as
        // yyyy-MM-dd.
        String end = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 30 * 86400000L));
        assertTrue(row.toString(), row.toString().contains(end));

        click(coupons, R.id.btn_coupon_Already);
        StubBackend.waitFor("the empty used tab", () -> texts(list).contains("暂无优惠券"));
        assertFalse(texts(list).contains("5元优惠券"));

        click(coupons, R.id.btn_coupon_not_used);
        StubBackend.waitFor("the unused coupon again", () -> texts(list).contains("5元优惠券"));
        assertFalse(texts(list).contains("暂无优惠券"));

        // left on the used tab, the screen opens again on the unused one its buttons show
        click(coupons, R.id.btn_coupon_Already);
        StubBackend.waitFor("the empty used tab", () -> texts(list).contains("暂无优惠券"));
        // A second instance of the screen, not the one left on the used tab, must load the unused
        // list.
        View again = open(CouponActivity.class, null).findViewById(R.id.rv_coupon);
        StubBackend.waitFor("the unused coupon on reopening", () -> texts(again).contains("5元优惠券"));
    }

    /** Pulling up at the end appends page 2 and the list springs back; pulling down reloads page 1. */
    @Test
    public void loadMoreAppendsThePageAndThePullEnds() throws Exception {
        String mobile = login();
        // Twelve coupons with a first page of ten leave two for page 2, which the counts 10 and 12
        // below check.
        for (int i = 0; i < 12; i++) StubBackend.call("stub/coupon", "mobile", mobile, "money", "5", "days", "30");
        CouponActivity coupons = open(CouponActivity.class, null);
        RecyclerView list = coupons.findViewById(R.id.rv_coupon);
        View spring = coupons.findViewById(R.id.sp_coupon);
        StubBackend.waitFor("page 1", () -> list.getAdapter().getItemCount() == 10);
        // Scrolled to the last row of page 1, so the following drag is a pull at the list's end.
        list.scrollToPosition(9);
        ShadowLooper.idleMainLooper();
        touch(spring, 100, 300, 250, 100, 100);
        StubBackend.waitFor("page 2", () -> list.getAdapter().getItemCount() == 12);
        // One second of looper time lets the spring view settle; a list top of 0 means the list is
        // no longer shifted by the pull.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0, list.getTop());

        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        touch(spring, 100, 100, 150, 300, 300);
        // The pull-down replaces the list, so the count falls back from 12 to 10 rather than
        // growing.
        StubBackend.waitFor("page 1 again", () -> list.getAdapter().getItemCount() == 10);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0, list.getTop());
    }
}
