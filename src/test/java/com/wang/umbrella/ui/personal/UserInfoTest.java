package com.wang.umbrella.ui.personal;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.wang.umbrella.R;
import com.wang.umbrella.StubBackend;
import com.wang.umbrella.app.CommonConstant;
import com.wang.umbrella.ui.home.HomeActivity;
import com.wang.umbrella.ui.wallet.UpdatePhoneActivity;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 18: the profile opened from the drawer, renaming, a new phone number and a new head image. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private String mobile;
    private UserInfoActivity info;

    @BeforeClass
    public static void server() throws Exception {
        StubBackend.start();
    }

    /** A logged-in user opens the profile from the drawer's header. */
    @Before
    public void openProfile() throws Exception {
        StubBackend.logout();
        mobile = StubBackend.newMobile();
        StubBackend.login(mobile);
        HomeActivity home = open(HomeActivity.class, null);
        ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.rl_user_info).performClick();
        info = open(UserInfoActivity.class, shadowOf(home).getNextStartedActivity());
        StubBackend.waitFor("profile", () -> mobile.equals(text(info, R.id.tv_user_info_phone)));
    }

    @After
    public void close() {
        for (ActivityController<?> c : opened) {
            try {
                c.pause().stop().destroy();
            } catch (UnsatisfiedLinkError mapViewOnDestroyIsNative) {
                // home's fragments are gone by then; it only still listens
                EventBus.getDefault().unregister(c.get());
            }
        }
    }

    private <T extends AppCompatActivity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private <T extends AppCompatActivity> T next(Class<T> type) {
        Intent intent = shadowOf(info).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    private String serverField(String name) throws Exception {
        return StubBackend.field(StubBackend.call("index.php/Api/User/user_data",
                "uid", CommonConstant.USER_UID, "token", CommonConstant.REFRESH_TOKEN), name);
    }

    @Test
    public void renameShowsTheNewName() {
        assertEquals(mobile, text(info, R.id.tv_user_info_name));
        tap(info, R.id.tv_user_info_name);
        UpdateNameActivity rename = next(UpdateNameActivity.class);
        assertEquals(mobile, text(rename, R.id.et_update_name));

        ((EditText) rename.findViewById(R.id.et_update_name)).setText(" 小伞 ");
        tap(rename, R.id.btn_update_submit);
        StubBackend.waitFor("new name", () -> "小伞".equals(text(info, R.id.tv_user_info_name)));
        assertTrue(rename.isFinishing());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newPhoneNumberNeedsItsCode() throws Exception {
        String newMobile = StubBackend.newMobile();
        tap(info, R.id.tv_user_info_phone);
        UpdatePhoneActivity update = next(UpdatePhoneActivity.class);
        ((EditText) update.findViewById(R.id.et_phone_v_phone)).setText(newMobile);
        tap(update, R.id.btn_phone_v_getcode);
        StubBackend.waitFor("code sent", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) update.findViewById(R.id.et_phone_v_vcode)).setText("12345");
        tap(update, R.id.btn_phone_v_submit);
        assertEquals("验证码格式不正确", ShadowToast.getTextOfLatestToast());
        ((EditText) update.findViewById(R.id.et_phone_v_vcode)).setText(StubBackend.smsCode(newMobile));
        tap(update, R.id.btn_phone_v_submit);
        StubBackend.waitFor("number changed", update::isFinishing);
        StubBackend.waitFor("new number shown", () -> newMobile.equals(text(info, R.id.tv_user_info_phone)));
        assertEquals(newMobile, serverField("mobile"));
    }

    @Test
    public void pickedHeadImageIsUploaded() throws Exception {
        tap(info, R.id.iv_user_info_face);
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals("com.lzy.imagepicker.ui.ImageGridActivity", pick.getComponent().getClassName());

        File png = new File(info.getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        }
        ImageItem item = new ImageItem();
        item.path = png.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // the host's call: the picker answers with the image the user tapped
        shadowOf(info).receiveResult(pick, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        StubBackend.waitFor("upload", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(serverField("headimg").matches("Uploads/head/.*\\.png"));
    }
}
