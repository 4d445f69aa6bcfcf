/*
 * Opens each help entry point from its own screen while logged in. It checks that the FAQActivity
 * started there loads the expected path in its WebView and shows the expected title.
 */
package com.wang.umbrella.ui.help;

import android.app.Activity;
import android.webkit.WebView;

import com.wang.umbrella.R;
import com.wang.umbrella.ScreenTest;
import com.wang.umbrella.ui.home.HomeActivity;
import com.wang.umbrella.ui.home.LoginActivity;
import com.wang.umbrella.ui.setting.SettingActivity;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each help page opens in the WebView at its own address with its own title. */
public class FAQTest extends ScreenTest {
    @Before
    public void loggedIn() throws Exception {
        login();
    }

    /** Opens the page the tap started and checks what it loads and shows. */
    private void assertPage(Activity from, String title, String path) {
        FAQActivity page = openNext(from, FAQActivity.class);
        // Robolectric's WebView shadow records the last URL passed to the view, which is read
        // here.
        String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        // Only the scheme and the path are checked, leaving the host to the app's base URL; the
        // URL doubles as the failure message.
        assertTrue(url, url.startsWith("http://") && url.endsWith(path));
        assertTrue(texts(page.getWindow().getDecorView()).contains(title));
    }

    @Test
    public void helpAgreementAndDepositPagesLoadTheirAddresses() {
        HomeActivity home = open(HomeActivity.class, null);
        click(home, R.id.rl_home_faq);
        assertPage(home, "帮助", "/index.php/Api/Userzhinan/index");

        LoginActivity login = open(LoginActivity.class, null);
        click(login, R.id.tv_logon);
        assertPage(login, "用户协议", "/index.php/Api/Userzhinan/zhinan");

        SettingActivity settings = open(SettingActivity.class, null);
        click(settings, R.id.rl_setting_wellet);
        assertPage(settings, "押金说明", "/index.php/Api/Userzhinan/deposit");
    }
}
