package com.wang.umbrella.ui.personal;

import android.content.Intent;
import android.support.design.widget.NavigationView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.wang.umbrella.R;
import com.wang.umbrella.ScreenTest;
import com.wang.umbrella.StubBackend;
import com.wang.umbrella.ui.home.HomeActivity;
import com.wang.umbrella.ui.wallet.UpdatePhoneActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile opened from the drawer, renaming, a new phone number and a new head image. */
public class UserInfoTest extends ScreenTest {
    private String mobile;
    private UserInfoActivity info;

    /** A logged-in user opens the profile from the drawer's header. */
    @Before
    public void openProfile() throws Exception {
        mobile = login();
        HomeActivity home = open(HomeActivity.class, null);
        click(((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.rl_user_info));
        info = openNext(home, UserInfoActivity.class);
        StubBackend.waitFor("profile", () -> mobile.equals(text(info, R.id.tv_user_info_phone)));
    }

    @Test
    public void renameShowsTheNewName() {
        assertEquals(mobile, text(info, R.id.tv_user_info_name));
        click(info, R.id.tv_user_info_name);
        UpdateNameActivity rename = openNext(info, UpdateNameActivity.class);
        assertEquals(mobile, text(rename, R.id.et_update_name));

        type(rename, R.id.et_update_name, " 小伞 ");
        click(rename, R.id.btn_update_submit);
        StubBackend.waitFor("new name", () -> "小伞".equals(text(info, R.id.tv_user_info_name)));
        assertTrue(rename.isFinishing());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newPhoneNumberNeedsItsCode() throws Exception {
        String newMobile = StubBackend.newMobile();
        click(info, R.id.tv_user_info_phone);
        UpdatePhoneActivity update = openNext(info, UpdatePhoneActivity.class);
        type(update, R.id.et_phone_v_phone, newMobile);
        click(update, R.id.btn_phone_v_getcode);
        StubBackend.waitFor("code sent", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));

        type(update, R.id.et_phone_v_vcode, "12345");
        click(update, R.id.btn_phone_v_submit);
        assertEquals("验证码格式不正确", ShadowToast.getTextOfLatestToast());
        type(update, R.id.et_phone_v_vcode, StubBackend.smsCode(newMobile));
        click(update, R.id.btn_phone_v_submit);
        StubBackend.waitFor("number changed", update::isFinishing);
        StubBackend.waitFor("new number shown", () -> newMobile.equals(text(info, R.id.tv_user_info_phone)));
        assertEquals(newMobile, user("mobile"));
    }

    @Test
    public void pickedHeadImageIsUploaded() throws Exception {
        click(info, R.id.iv_user_info_face);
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
        assertTrue(user("headimg").matches("Uploads/head/.*\\.png"));
    }
}
