package com.wang.umbrella.ui.help;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.wang.umbrella.R;
import com.wang.umbrella.StubBackend;
import com.wang.umbrella.ui.home.HomeActivity;
import com.wang.umbrella.ui.home.LoginActivity;
import com.wang.umbrella.ui.setting.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 15: each help page opens in the WebView at its own address with its own title. */
@RunWith(RobolectricTestRunner.class)
public class FAQTest {
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @BeforeClass
    public static void server() throws Exception {
        StubBackend.start();
    }

    @Before
    public void loggedIn() throws Exception {
        StubBackend.logout();
        StubBackend.login(StubBackend.newMobile());
    }

    @After
    public void close() {
        for (ActivityController<?> screen : screens) screen.destroy();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** Opens the page the tap started and checks what it loads and shows. */
    private void assertPage(Activity from, String title, String path) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(FAQActivity.class.getName(), started.getComponent().getClassName());
        FAQActivity page = open(FAQActivity.class, started);
        String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://") && url.endsWith(path));
        assertTrue(shows(page.getWindow().getDecorView(), title));
    }

    @Test
    public void helpAgreementAndDepositPagesLoadTheirAddresses() {
        HomeActivity home = open(HomeActivity.class, null);
        home.findViewById(R.id.rl_home_faq).performClick();
        assertPage(home, "帮助", "/index.php/Api/Userzhinan/index");

        LoginActivity login = open(LoginActivity.class, null);
        login.findViewById(R.id.tv_logon).performClick();
        assertPage(login, "用户协议", "/index.php/Api/Userzhinan/zhinan");

        SettingActivity settings = open(SettingActivity.class, null);
        settings.findViewById(R.id.rl_setting_wellet).performClick();
        assertPage(settings, "押金说明", "/index.php/Api/Userzhinan/deposit");
    }
}
