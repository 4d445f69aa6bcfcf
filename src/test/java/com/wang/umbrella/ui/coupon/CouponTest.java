package com.wang.umbrella.ui.coupon;

import android.view.View;

import com.wang.umbrella.R;
import com.wang.umbrella.ScreenTest;
import com.wang.umbrella.StubBackend;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 13: a coupon under the unused tab and not under the used one. */
public class CouponTest extends ScreenTest {
    /** The screen opens on the tab chosen last (a static); a first visit opens on the unused one. */
    @Before
    public void firstVisit() {
        ReflectionHelpers.setStaticField(CouponActivity.class, "TYPE", 1);
    }

    @Test
    public void givenCouponShowsUnderUnusedTabOnly() throws Exception {
        StubBackend.call("stub/coupon", "mobile", login(), "money", "5", "days", "30");
        CouponActivity coupons = open(CouponActivity.class, null);
        View list = coupons.findViewById(R.id.rv_coupon);

        StubBackend.waitFor("the unused coupon", () -> texts(list).contains("5元优惠券"));
        List<String> row = texts(list);
        assertTrue(row.toString(), row.contains("5.00"));
        String end = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 30 * 86400000L));
        assertTrue(row.toString(), row.toString().contains(end));

        click(coupons, R.id.btn_coupon_Already);
        StubBackend.waitFor("the empty used tab", () -> texts(list).contains("暂无优惠券"));
        assertFalse(texts(list).contains("5元优惠券"));

        click(coupons, R.id.btn_coupon_not_used);
        StubBackend.waitFor("the unused coupon again", () -> texts(list).contains("5元优惠券"));
        assertFalse(texts(list).contains("暂无优惠券"));
    }
}
