/*
 * Checks the user's message list against StubBackend: each fault report posted through User/repair
 * adds a note, newest first, above the welcome message of the registration. Tapping a row opens
 * MessageInfoActivity with the same text and an absolute time, after the intent has been sent
 * through a Parcel. The list loads ten rows per page, so load-more appends the next page and
 * refresh starts over from page one. The rows helper reads the adapter's data instead of views,
 * since only a part of a long list has child views.
 */
package com.wang.umbrella.ui.news;

import android.content.Intent;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.wang.umbrella.R;
import com.wang.umbrella.ScreenTest;
import com.wang.umbrella.StubBackend;
import com.wang.umbrella.bean.MessageBean;
import com.wang.umbrella.ui.adapter.MessageAdapter;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The paged message list and a message's detail. */
public class MessageTest extends ScreenTest {
    /** The server notes a fault report among the user's messages. */
    private static void report(String eid) throws Exception {
        // Posts a report as the logged-in user, which the server turns into a message.
        api("User/repair", "eid", eid, "title", "其他", "content", "伞打不开");
    }

    @Test
    public void tappedMessageOpensItsDetail() throws Exception {
        login();
        report("E1003");
        MessageActivity messages = open(MessageActivity.class, null);
        RecyclerView list = messages.findViewById(R.id.rv_message);
        StubBackend.waitFor("two message rows", () -> list.getChildCount() == 2);
        // newest first: the report's note above the welcome of the registration
        assertTrue(text(list.getChildAt(0), R.id.tv_message_item_text).contains("E1003"));
        View welcome = list.getChildAt(1);
        // A message created moments ago shows a relative time.
        assertEquals("刚刚", text(welcome, R.id.tv_message_item_time));

        // Taps 10 pixels inside the welcome row's top-left corner.
        touch(list, welcome.getLeft() + 10, welcome.getTop() + 10, welcome.getTop() + 10);
        Intent opened = shadowOf(messages).getNextStartedActivity();
        assertEquals(MessageInfoActivity.class.getName(), opened.getComponent().getClassName());

        // delivered as the system does: through a parcel
        Parcel parcel = Parcel.obtain();
        opened.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent delivered = Intent.CREATOR.createFromParcel(parcel);
        // Without this class loader, the parcelled MessageBean extra could not be read back from
        // the bundle.
        delivered.setExtrasClassLoader(MessageBean.class.getClassLoader());
        MessageInfoActivity info = open(MessageInfoActivity.class, delivered);
        assertEquals(text(welcome, R.id.tv_message_item_text), text(info, R.id.tv_message_info_text));
        // The detail screen shows an absolute time in yyyy-MM-dd HH:mm:ss form.
        assertTrue(text(info, R.id.tv_message_info_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    private static List<MessageBean.MessageItemBean> rows(MessageActivity messages) {
        return ((MessageAdapter) ((RecyclerView) messages.findViewById(R.id.rv_message)).getAdapter()).getData();
    }

    @Test
    public void loadMoreAppendsTheNextPageAndRefreshStartsOver() throws Exception {
        login();
        // Eleven reports plus the welcome make 12 messages, so page one holds 10 and page two the
        // last 2.
        for (int i = 0; i < 11; i++) report("E1001");
        MessageActivity messages = open(MessageActivity.class, null);
        StubBackend.waitFor("the first page", () -> rows(messages).size() == 10);
        // the SpringView's pull-up and pull-down callbacks
        messages.onLoadmore();
        StubBackend.waitFor("the second page", () -> rows(messages).size() == 12);
        // Row index 11, the oldest, is the registration welcome.
        assertTrue(rows(messages).get(11).getText().contains("注册成功"));
        messages.onRefresh();
        // Refresh replaces the rows with page one, not adding to them.
        StubBackend.waitFor("the first page again", () -> rows(messages).size() == 10);
    }
}
