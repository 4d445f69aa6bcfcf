package com.wang.umbrella.ui.share;

import com.wang.umbrella.R;
import com.wang.umbrella.ScreenTest;
import com.wang.umbrella.StubBackend;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sharing, as far as it runs without the WeChat and QQ apps. */
public class ShareTest extends ScreenTest {
    private ShareActivity share;

    /** The share link carries the stored user's uid. */
    @Before
    public void loggedIn() throws Exception {
        loginStored();
        share = open(ShareActivity.class, null);
    }

    @Test
    public void weChatShareReachesTheSdkWhichFindsNoWeChat() {
        ShadowLog.clear();
        click(share, R.id.iv_share_wx);
        // the real SDK refuses for want of the WeChat app; the screen stays as it is
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(l -> l.msg.startsWith("sendReq failed")));
        assertNull(shadowOf(share).getNextStartedActivity());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void qqAndQzoneSharesEndCancelled() {
        click(share, R.id.iv_shareqq);
        StubBackend.waitFor("QQ's answer", () -> ShadowToast.shownToastCount() == 1);
        assertEquals("取消分享", ShadowToast.getTextOfLatestToast());
        click(share, R.id.iv_share_que);
        StubBackend.waitFor("Qzone's answer", () -> ShadowToast.shownToastCount() == 2);
        assertEquals("取消分享", ShadowToast.getTextOfLatestToast());
    }
}
