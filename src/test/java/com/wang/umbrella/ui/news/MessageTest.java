package com.wang.umbrella.ui.news;

import android.content.Intent;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.wang.umbrella.R;
import com.wang.umbrella.StubBackend;
import com.wang.umbrella.app.CommonConstant;
import com.wang.umbrella.bean.MessageBean;
import com.wang.umbrella.ui.adapter.MessageAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 12: the paged message list and a message's detail. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {
    private ActivityController<MessageActivity> screen;

    @BeforeClass
    public static void server() throws Exception {
        StubBackend.start();
    }

    @Before
    public void loggedOut() {
        StubBackend.logout();
    }

    @After
    public void close() {
        if (screen != null) screen.destroy();
    }

    /** The server notes a fault report among the user's messages. */
    private static void report(String eid) throws Exception {
        StubBackend.call("index.php/Api/User/repair", "uid", CommonConstant.USER_UID, "token", CommonConstant.REFRESH_TOKEN,
                "eid", eid, "title", "其他", "content", "伞打不开");
    }

    private MessageActivity open() {
        screen = Robolectric.buildActivity(MessageActivity.class).setup();
        return screen.get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void tappedMessageOpensItsDetail() throws Exception {
        StubBackend.login(StubBackend.newMobile());
        report("E1003");
        MessageActivity messages = open();
        RecyclerView list = messages.findViewById(R.id.rv_message);
        StubBackend.waitFor("two message rows", () -> list.getChildCount() == 2);
        // newest first: the report's note above the welcome of the registration
        assertTrue(text(list.getChildAt(0), R.id.tv_message_item_text).contains("E1003"));
        View welcome = list.getChildAt(1);
        assertEquals("刚刚", text(welcome, R.id.tv_message_item_time));

        long now = SystemClock.uptimeMillis();
        float x = welcome.getLeft() + 10, y = welcome.getTop() + 10;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Intent opened = shadowOf(messages).getNextStartedActivity();
        assertEquals(MessageInfoActivity.class.getName(), opened.getComponent().getClassName());

        // delivered as the system does: through a parcel
        Parcel parcel = Parcel.obtain();
        opened.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent delivered = Intent.CREATOR.createFromParcel(parcel);
        delivered.setExtrasClassLoader(MessageBean.class.getClassLoader());
        MessageInfoActivity info = Robolectric.buildActivity(MessageInfoActivity.class, delivered).setup().get();
        assertEquals(text(welcome, R.id.tv_message_item_text), ((TextView) info.findViewById(R.id.tv_message_info_text)).getText().toString());
        assertTrue(((TextView) info.findViewById(R.id.tv_message_info_time)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    private static List<MessageBean.MessageItemBean> rows(MessageActivity messages) {
        return ((MessageAdapter) ((RecyclerView) messages.findViewById(R.id.rv_message)).getAdapter()).getData();
    }

    @Test
    public void loadMoreAppendsTheNextPageAndRefreshStartsOver() throws Exception {
        StubBackend.login(StubBackend.newMobile());
        for (int i = 0; i < 11; i++) report("E1001");
        MessageActivity messages = open();
        StubBackend.waitFor("the first page", () -> rows(messages).size() == 10);
        // the SpringView's pull-up and pull-down callbacks
        messages.onLoadmore();
        StubBackend.waitFor("the second page", () -> rows(messages).size() == 12);
        assertTrue(rows(messages).get(11).getText().contains("注册成功"));
        messages.onRefresh();
        StubBackend.waitFor("the first page again", () -> rows(messages).size() == 10);
    }
}
