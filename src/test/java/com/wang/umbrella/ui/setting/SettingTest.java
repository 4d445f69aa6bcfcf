package com.wang.umbrella.ui.setting;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.wang.umbrella.R;
import com.wang.umbrella.ScreenTest;
import com.wang.umbrella.app.CommonConstant;
import com.wang.umbrella.bean.TokenBean;
import com.wang.umbrella.bean.UserInfoBean;
import com.wang.umbrella.ui.home.HomeActivity;
import com.wang.umbrella.util.DBUtil;

import cn.jpush.android.api.JPushInterface;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push on/off, the location permission page, About and logout. */
public class SettingTest extends ScreenTest {
    @Before
    public void loggedIn() throws Exception {
        login();
    }

    @Test
    public void pushSwitchStopsAndResumesPush() {
        SettingActivity setting = open(SettingActivity.class, null);
        click(setting, R.id.iv_setting_msg);
        assertTrue(JPushInterface.isPushStopped(setting));
        assertEquals("推送已关闭", ShadowToast.getTextOfLatestToast());

        // reopened, the screen reads the stopped state: the switch turns push back on
        SettingActivity again = open(SettingActivity.class, null);
        click(again, R.id.iv_setting_msg);
        assertFalse(JPushInterface.isPushStopped(again));
        assertEquals("推送已开启", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void locationSwitchOpensTheAppsSettingsPage() {
        SettingActivity setting = open(SettingActivity.class, null);
        click(setting, R.id.iv_setting_location);
        Intent page = shadowOf(setting).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", page.getAction());
        assertEquals("package:com.wang.umbrella", page.getDataString());
    }

    @Test
    public void aboutShowsTheLinkAndDialsTheService() {
        SettingActivity setting = open(SettingActivity.class, null);
        click(setting, R.id.rl_setting_about);
        AboutActivity about = openNext(setting, AboutActivity.class);

        TextView link = about.findViewById(R.id.tv_about_link);
        URLSpan[] urls = ((Spanned) link.getText()).getSpans(0, link.length(), URLSpan.class);
        urls[0].onClick(link);
        Intent site = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("http://www.shade-rental.example", site.getDataString());
        click(about, R.id.btn_about_service);
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:000-0000-0000", dial.getDataString());
    }

    @Test
    public void logoutForgetsTheSessionAndHomeAsksToLogIn() {
        SettingActivity setting = open(SettingActivity.class, null);
        DBUtil db = DBUtil.getInstance(setting);
        db.insertToken(new TokenBean(null, CommonConstant.USER_UID, CommonConstant.REFRESH_TOKEN));
        db.insertUserInfoBean(new UserInfoBean());
        click(setting, R.id.btn_setting_exit);

        assertNull(db.queryToken());
        assertNull(db.queryUserInfoBean());
        assertFalse(CommonConstant.ISLON);
        assertEquals("", CommonConstant.REFRESH_TOKEN);
        assertTrue(setting.isFinishing());
        Intent back = shadowOf(setting).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        HomeActivity home = open(HomeActivity.class, back);
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_home_unlogin).getVisibility());
    }
}
