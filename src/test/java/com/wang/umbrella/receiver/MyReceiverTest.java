/*
 * Sends the app's in-process message broadcast through LocalBroadcastManager and checks the toast
 * built from the title, subtitle and body extras.
 */
package com.wang.umbrella.receiver;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.wang.umbrella.ScreenTest;
import com.wang.umbrella.app.CommonConstant;
import com.wang.umbrella.ui.LauncherActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** A pushed message, handed on in-process as MESSAGE_RECEIVED_ACTION, is shown in a toast. */
public class MyReceiverTest extends ScreenTest {
    @Test
    public void pushedMessageIsToastedWithoutItsEmptyParts() {
        // The open LauncherActivity gives the broadcast manager a context and a live screen.
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(open(LauncherActivity.class, null));

        broadcasts.sendBroadcast(new Intent(CommonConstant.MESSAGE_RECEIVED_ACTION)
                .putExtra(CommonConstant.KEY_TITLE, "乐伞").putExtra(CommonConstant.KEY_SUBTITLE, "系统维护")
                .putExtra(CommonConstant.KEY_BODY, "今晚22点至23点暂停借伞"));
        // LocalBroadcastManager delivers through a main-looper handler, so the toast exists only
        // after idling.
        ShadowLooper.idleMainLooper();
        assertEquals("乐伞\n系统维护\n今晚22点至23点暂停借伞", ShadowToast.getTextOfLatestToast());

        // Without a subtitle extra, the toast joins only the two parts that are present, with no
        // blank line between them.
        broadcasts.sendBroadcast(new Intent(CommonConstant.MESSAGE_RECEIVED_ACTION)
                .putExtra(CommonConstant.KEY_TITLE, "乐伞").putExtra(CommonConstant.KEY_BODY, "新增武林广场借伞点"));
        ShadowLooper.idleMainLooper();
        assertEquals("乐伞\n新增武林广场借伞点", ShadowToast.getTextOfLatestToast());
    }
}
