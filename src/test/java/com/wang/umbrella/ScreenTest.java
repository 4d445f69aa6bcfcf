package com.wang.umbrella;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.wang.umbrella.app.CommonConstant;
import com.wang.umbrella.bean.TokenBean;
import com.wang.umbrella.bean.UserInfoBean;
import com.wang.umbrella.util.DBUtil;
import com.wang.umbrella.util.JsonConvert;

import butterknife.internal.DebouncingOnClickListener;
import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the stub backend, a logged-out start, the screens a test opens (closed after it)
 * and the user's part (taps, typing, the host's calls), plus the test's own calls as the logged-in user.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
    /**
     * Controllers in opening order; closeScreens walks it backwards.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void server() throws Exception {
        // Once per test class, before any screen opens.
        StubBackend.start();
    }

    /** Logged out, and ButterKnife takes taps: an earlier test's last tap may have left them off. */
    @Before
    public void freshStart() {
        StubBackend.logout();
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    @After
    public void closeScreens() {
        // Newest first, the way a back stack unwinds.
        for (int i = opened.size() - 1; i >= 0; i--) {
            // Kept before destroy so it can still be unregistered if destroy throws.
            Activity screen = opened.get(i).get();
            try {
                opened.get(i).pause().stop().destroy();
            } catch (UnsatisfiedLinkError mapViewOnDestroyIsNative) {
                // the rest of home's onDestroy does not run: leave no subscriber behind
            }
            if (EventBus.getDefault().isRegistered(screen)) EventBus.getDefault().unregister(screen);
        }
        // Runs what the destroys posted before the next test starts.
        ShadowLooper.idleMainLooper();
    }

    /** Builds and shows a screen, closed when the test ends. */
    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup runs create, start and resume, and makes the screen visible.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        opened.add(screen);
        return screen.get();
    }

    /** Opens the screen the other one started, which must be of that type. */
    protected <T extends Activity> T openNext(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails with both class names when another screen was started.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return open(type, next);
    }

    /** The class name of the screen the other one started last. */
    protected static String started(Activity from) {
        // Robolectric removes the intent it returns, so a later call sees the next one started.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    protected static void click(Activity screen, int id) {
        click(screen.findViewById(id));
    }

    /** A tap, then the frame after it. ButterKnife drops taps until that frame has run, as on a device. */
    protected static void click(View view) {
        // Also set before the tap, so two clicks in a row both land.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        view.performClick();
        // Runs the frame whose post turns taps back on.
        ShadowLooper.idleMainLooper();
    }

    /** A finger's down, moves and up at x and the given heights. */
    protected static void touch(View view, float x, float... ys) {
        // All events share one downTime and are 10 ms apart. touch(v, 100, 0, 50, 200) gives DOWN
        // at 0, MOVE to 50 and UP at 200. A single height sends only a DOWN.
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * i, action, x, ys[i], 0));
        }
    }

    protected static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The texts of all TextViews under the view. */
    protected static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // Includes TextView subclasses and empty texts, depth-first.
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    /** The system's permission screen answering the request RxPermissions made from the screen. */
    public static void answer(Activity screen, String permission, boolean grant) {
        // Recorded with the host too, so later permission checks agree with the answer.
        if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
        // Needs the fragment RxPermissions added under this tag; throws if the screen has not
        // asked yet.
        screen.getFragmentManager().findFragmentByTag("RxPermissions").onRequestPermissionsResult(42, new String[]{permission},
                new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
    }

    /** The host's location fix (error code 0: a good one). */
    protected static AMapLocation fix(double latitude, double longitude, int errorCode) {
        AMapLocation location = new AMapLocation("lbs");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setErrorCode(errorCode);
        return location;
    }

    /** What WeChat hands the app's entry screen with its answer: an intent the SDK's handleIntent accepts. */
    protected static Intent weChat(Class<? extends Activity> entry, BaseResp resp) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), entry);
        Bundle b = new Bundle();
        // The response itself goes into the extras; the fields below are what the SDK checks
        // before it dispatches.
        resp.toBundle(b);
        i.putExtras(b);
        String content = "weixin://sendresp?appid=" + CommonConstant.APP_ID;
        int version = 0x28000000;
        i.putExtra("_mmessage_content", content);
        i.putExtra("_mmessage_sdkVersion", version);
        i.putExtra("_mmessage_appPackage", "com.tencent.mm");
        // Computed from the same content, version and package as the extras above, so they must
        // change together.
        i.putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, version, "com.tencent.mm"));
        i.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        // The response's own type, which the entry screens check.
        i.putExtra("_wxapi_command_type", resp.getType());
        return i;
    }

    /** A new user logged in at the server (not stored); returns the mobile. */
    protected static String login() throws Exception {
        // A fresh mobile on each call, so tests never share a user.
        String mobile = StubBackend.newMobile();
        StubBackend.login(mobile);
        return mobile;
    }

    /** A new user logged in with the token stored, as LoginActivity leaves one; returns the mobile. */
    protected static String loginStored() throws Exception {
        String mobile = login();
        // Stores the uid and token pair that api() sends as the logged-in user.
        DBUtil.getInstance(RuntimeEnvironment.getApplication())
                .insertToken(new TokenBean(null, CommonConstant.USER_UID, CommonConstant.REFRESH_TOKEN));
        return mobile;
    }

    /** Stores the server's User/user_data the way the home screen's refresh does. */
    protected static void storeUser() throws Exception {
        // Only the response's "data" field is parsed into the bean.
        UserInfoBean user = (UserInfoBean) JsonConvert.analysisJson(api("User/user_data"), new TypeToken<UserInfoBean>() {
        }.getType(), "data");
        DBUtil.getInstance(RuntimeEnvironment.getApplication()).insertUserInfoBean(user);
    }

    /** The logged-in user's call of index.php/Api/name, with its uid and token. */
    protected static String api(String name, String... keyValues) throws Exception {
        // Four fixed slots first. api("Alipay/index", "body", "1", "money", "10") sends uid,
        // token, body 1 and money 10. keyValues must come in key and value pairs.
        String[] all = new String[keyValues.length + 4];
        all[0] = "uid";
        all[1] = CommonConstant.USER_UID;
        all[2] = "token";
        all[3] = CommonConstant.REFRESH_TOKEN;
        System.arraycopy(keyValues, 0, all, 4, keyValues.length);
        return StubBackend.call("index.php/Api/" + name, all);
    }

    /** A field of the logged-in user as the server holds it. */
    protected static String user(String field) throws Exception {
        return StubBackend.field(api("User/user_data"), field);
    }

    /** An Alipay order of the logged-in user that the provider reports paid: body 1 the deposit, 2 a top-up of money. */
    protected static void payAtServer(String body, String money) throws Exception {
        // The order number Alipay/index returns is what stub/pay marks as paid.
        StubBackend.call("stub/pay", "order", StubBackend.field(api("Alipay/index", "body", body, "money", money), "order"));
    }
}
