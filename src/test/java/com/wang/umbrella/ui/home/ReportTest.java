package com.wang.umbrella.ui.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.widget.EditText;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.wang.umbrella.R;
import com.wang.umbrella.StubBackend;
import com.wang.umbrella.app.CommonConstant;
import com.wang.umbrella.widget.StateButton;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 16: the fault report form, the id scanner and the report reaching the server. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    private final ArrayList<ActivityController<?>> screens = new ArrayList<>();

    @BeforeClass
    public static void server() throws Exception {
        StubBackend.start();
    }

    @Before
    public void reset() {
        StubBackend.logout();
        // the chosen type and photo are statics, left by any earlier report
        ReflectionHelpers.setStaticField(ReportActivity.class, "isSelected", "");
        ReflectionHelpers.setStaticField(ReportActivity.class, "part", null);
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

    /** A tap, then the frame that lets ButterKnife take the next one. */
    private static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The system's camera permission screen, answered yes. */
    private static void grantCamera(Activity screen) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        screen.getFragmentManager().findFragmentByTag("RxPermissions").onRequestPermissionsResult(42,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
    }

    @Test
    public void scannedReportWithPhotoReachesTheServer() throws Exception {
        StubBackend.login(StubBackend.newMobile());
        ReportActivity report = open(ReportActivity.class, null);
        tap(report, R.id.btn_report_4);

        tap(report, R.id.iv_report_scan);
        grantCamera(report);
        Intent scan = shadowOf(report).getNextStartedActivity();
        assertEquals(ReportScanIDActivity.class.getName(), scan.getComponent().getClassName());
        ReportScanIDActivity scanner = open(ReportScanIDActivity.class, scan);
        scanner.onScanQRCodeSuccess("http://t.example/umjoys?d=E1002");
        assertTrue(scanner.isFinishing());
        ShadowLooper.idleMainLooper();
        assertEquals("E1002", ((EditText) report.findViewById(R.id.et_report_id)).getText().toString());
        type(report, R.id.et_report_descript, "伞柄断了");

        tap(report, R.id.iv_repotr_price);
        ShadowActivity.IntentForResult picker = shadowOf(report).getNextStartedActivityForResult();
        ImageItem picked = new ImageItem();
        picked.path = Files.write(Files.createTempFile("report", ".png"), new byte[]{(byte) 0x89, 'P', 'N', 'G'}).toString();
        ArrayList<ImageItem> images = new ArrayList<>();
        images.add(picked);
        shadowOf(report).receiveResult(picker.intent, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, images));

        tap(report, R.id.btn_report_submit);
        StubBackend.waitFor("the report's answer", report::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        String notes = StubBackend.call("index.php/Api/User/getInformation", "uid", CommonConstant.USER_UID, "token", CommonConstant.REFRESH_TOKEN, "p", "1");
        assertTrue(notes, notes.contains("E1002") && notes.contains("雨伞损坏"));
    }

    @Test
    public void formRefusesAMissingTypeIdOrText() {
        ReportActivity report = open(ReportActivity.class, null);
        type(report, R.id.et_report_id, "E1001");
        type(report, R.id.et_report_descript, "无法借伞");
        tap(report, R.id.btn_report_submit);
        assertEquals("请选择问题类型", ShadowToast.getTextOfLatestToast());

        tap(report, R.id.btn_report_1);
        type(report, R.id.et_report_id, " ");
        tap(report, R.id.btn_report_submit);
        assertEquals("请输入编号", ShadowToast.getTextOfLatestToast());

        type(report, R.id.et_report_id, "E1001");
        type(report, R.id.et_report_descript, "");
        tap(report, R.id.btn_report_submit);
        assertEquals("请输入具体原因", ShadowToast.getTextOfLatestToast());
        assertFalse(report.isFinishing());
    }

    @Test
    public void onlyTheChosenProblemShowsTheThemeColour() {
        ReportActivity report = open(ReportActivity.class, null);
        tap(report, R.id.btn_report_3);
        tap(report, R.id.btn_report_5);
        int theme = report.getResources().getColor(R.color.theme), white = report.getResources().getColor(R.color.white);
        int[] buttons = {R.id.btn_report_1, R.id.btn_report_2, R.id.btn_report_3, R.id.btn_report_4, R.id.btn_report_5, R.id.btn_report_6};
        for (int id : buttons) {
            StateButton button = report.findViewById(id);
            int background = ((GradientDrawable) button.getBackground().getCurrent()).getColor().getDefaultColor();
            assertEquals(button.getText().toString(), id == R.id.btn_report_5 ? theme : white, background);
            assertEquals(id == R.id.btn_report_5 ? white : report.getResources().getColor(R.color.black), button.getCurrentTextColor());
        }
    }

    @Test
    public void scanOfAnotherCodeIsRefused() {
        ReportActivity report = open(ReportActivity.class, null);
        ReportScanIDActivity scanner = open(ReportScanIDActivity.class, null);
        scanner.onScanQRCodeSuccess("http://t.example/shop?d=E1002");
        assertEquals("没有该设备", ShadowToast.getTextOfLatestToast());
        assertTrue(scanner.isFinishing());
        ShadowLooper.idleMainLooper();
        assertEquals("", ((EditText) report.findViewById(R.id.et_report_id)).getText().toString());
    }
}
