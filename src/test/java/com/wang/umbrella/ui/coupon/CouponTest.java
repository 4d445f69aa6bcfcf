package com.wang.umbrella.ui.coupon;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wang.umbrella.R;
import com.wang.umbrella.StubBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 13: a coupon under the unused tab and not under the used one. */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {
    private ActivityController<CouponActivity> screen;

    @BeforeClass
    public static void server() throws Exception {
        StubBackend.start();
    }

    @Before
    public void reset() {
        StubBackend.logout();
        // the screen opens on the tab chosen last (a static); a first visit opens on the unused one
        ReflectionHelpers.setStaticField(CouponActivity.class, "TYPE", 1);
    }

    @After
    public void close() {
        if (screen != null) screen.destroy();
    }

    private static List<String> texts(View v, List<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    @Test
    public void givenCouponShowsUnderUnusedTabOnly() throws Exception {
        String mobile = StubBackend.newMobile();
        StubBackend.login(mobile);
        StubBackend.call("stub/coupon", "mobile", mobile, "money", "5", "days", "30");
        screen = Robolectric.buildActivity(CouponActivity.class).setup();
        CouponActivity coupons = screen.get();
        View list = coupons.findViewById(R.id.rv_coupon);

        StubBackend.waitFor("the unused coupon", () -> texts(list, new ArrayList<>()).contains("5元优惠券"));
        List<String> row = texts(list, new ArrayList<>());
        assertTrue(row.toString(), row.contains("5.00"));
        String end = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 30 * 86400000L));
        assertTrue(row.toString(), row.toString().contains(end));

        coupons.findViewById(R.id.btn_coupon_Already).performClick();
        StubBackend.waitFor("the empty used tab", () -> texts(list, new ArrayList<>()).contains("暂无优惠券"));
        assertFalse(texts(list, new ArrayList<>()).contains("5元优惠券"));

        coupons.findViewById(R.id.btn_coupon_not_used).performClick();
        StubBackend.waitFor("the unused coupon again", () -> texts(list, new ArrayList<>()).contains("5元优惠券"));
        assertFalse(texts(list, new ArrayList<>()).contains("暂无优惠券"));
    }
}
