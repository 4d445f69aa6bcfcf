package com.wang.umbrella.ui.share;

import com.wang.umbrella.R;
import com.wang.umbrella.StubBackend;
import com.wang.umbrella.app.CommonConstant;
import com.wang.umbrella.bean.TokenBean;
import com.wang.umbrella.util.DBUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 14: sharing, as far as it runs without the WeChat and QQ apps. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private ActivityController<ShareActivity> screen;

    @BeforeClass
    public static void server() throws Exception {
        StubBackend.start();
    }

    @Before
    public void loggedIn() throws Exception {
        StubBackend.logout();
        StubBackend.login(StubBackend.newMobile());
        // the share link carries the stored user's uid
        DBUtil.getInstance(RuntimeEnvironment.getApplication()).insertToken(new TokenBean(null, CommonConstant.USER_UID, CommonConstant.REFRESH_TOKEN));
        screen = Robolectric.buildActivity(ShareActivity.class).setup();
    }

    @After
    public void close() {
        screen.destroy();
    }

    @Test
    public void weChatShareReachesTheSdkWhichFindsNoWeChat() {
        ShadowLog.clear();
        screen.get().findViewById(R.id.iv_share_wx).performClick();
        ShadowLooper.idleMainLooper();
        // the real SDK refuses for want of the WeChat app; the screen stays as it is
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(l -> l.msg.startsWith("sendReq failed")));
        assertNull(shadowOf(screen.get()).getNextStartedActivity());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void qqAndQzoneSharesEndCancelled() {
        screen.get().findViewById(R.id.iv_shareqq).performClick();
        StubBackend.waitFor("QQ's answer", () -> ShadowToast.shownToastCount() == 1);
        assertEquals("取消分享", ShadowToast.getTextOfLatestToast());
        screen.get().findViewById(R.id.iv_share_que).performClick();
        StubBackend.waitFor("Qzone's answer", () -> ShadowToast.shownToastCount() == 2);
        assertEquals("取消分享", ShadowToast.getTextOfLatestToast());
    }
}
