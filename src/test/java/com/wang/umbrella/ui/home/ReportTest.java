/*
 * Drives the fault report form against StubBackend: choosing a problem type, filling the terminal
 * id from the QR scanner, attaching a photo from the image picker and submitting, after which the
 * server lists the report among the user's messages. Other tests check the form's local refusals,
 * the highlighting of the chosen type button, and the scanner refusing a code that is not the
 * terminal kind. After a submit, the static photo part must be null again so the next report
 * starts clean.
 */
package com.wang.umbrella.ui.home;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.wang.umbrella.R;
import com.wang.umbrella.ScreenTest;
import com.wang.umbrella.StubBackend;
import com.wang.umbrella.widget.StateButton;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The fault report form, the id scanner and the report reaching the server. */
public class ReportTest extends ScreenTest {
    @Test
    public void scannedReportWithPhotoReachesTheServer() throws Exception {
        login();
        ReportActivity report = open(ReportActivity.class, null);
        // The fourth type button, whose title reaches the server as "雨伞损坏".
        click(report, R.id.btn_report_4);

        click(report, R.id.iv_report_scan);
        // The scanner opens only after the camera permission is granted.
        answer(report, Manifest.permission.CAMERA, true);
        ReportScanIDActivity scanner = openNext(report, ReportScanIDActivity.class);
        scanner.onScanQRCodeSuccess("http://t.example/umjoys?d=E1002");
        assertTrue(scanner.isFinishing());
        // The scanner's result reaches the form only after the main looper runs, and then the id
        // field shows E1002.
        ShadowLooper.idleMainLooper();
        assertEquals("E1002", text(report, R.id.et_report_id));
        type(report, R.id.et_report_descript, "伞柄断了");

        click(report, R.id.iv_repotr_price);
        ShadowActivity.IntentForResult picker = shadowOf(report).getNextStartedActivityForResult();
        ImageItem picked = new ImageItem();
        // The temp file holds only the four PNG signature bytes, which is all the picker result
        // needs to be a file path.
        picked.path = Files.write(Files.createTempFile("report", ".png"), new byte[]{(byte) 0x89, 'P', 'N', 'G'}).toString();
        ArrayList<ImageItem> images = new ArrayList<>();
        images.add(picked);
        // Delivers the picker's answer as ImagePicker would, with its result code and the list of
        // picked items.
        shadowOf(report).receiveResult(picker.intent, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, images));

        click(report, R.id.btn_report_submit);
        StubBackend.waitFor("the report's answer", report::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        String notes = api("User/getInformation", "p", "1");
        // The server notes the report in the message list with both the id and the type title.
        assertTrue(notes, notes.contains("E1002") && notes.contains("雨伞损坏"));

        // the next report starts with no type and no photo of this one
        ReportActivity next = open(ReportActivity.class, null);
        type(next, R.id.et_report_id, "E1003");
        type(next, R.id.et_report_descript, "无法借伞");
        click(next, R.id.btn_report_submit);
        assertEquals("请选择问题类型", ShadowToast.getTextOfLatestToast());
        // The photo part of the submitted report is cleared, so it cannot be attached to the next
        // report.
        assertNull(ReflectionHelpers.getStaticField(ReportActivity.class, "part"));
    }

    @Test
    public void formRefusesAMissingTypeIdOrText() {
        ReportActivity report = open(ReportActivity.class, null);
        type(report, R.id.et_report_id, "E1001");
        type(report, R.id.et_report_descript, "无法借伞");
        click(report, R.id.btn_report_submit);
        // The type is checked before the id and the text.
        assertEquals("请选择问题类型", ShadowToast.getTextOfLatestToast());

        click(report, R.id.btn_report_1);
        // A single space counts as no id.
        type(report, R.id.et_report_id, " ");
        click(report, R.id.btn_report_submit);
        assertEquals("请输入编号", ShadowToast.getTextOfLatestToast());

        type(report, R.id.et_report_id, "E1001");
        type(report, R.id.et_report_descript, "");
        click(report, R.id.btn_report_submit);
        assertEquals("请输入具体原因", ShadowToast.getTextOfLatestToast());
        assertFalse(report.isFinishing());
    }

    @Test
    public void onlyTheChosenProblemShowsTheThemeColour() {
        ReportActivity report = open(ReportActivity.class, null);
        click(report, R.id.btn_report_3);
        click(report, R.id.btn_report_5);
        int theme = report.getResources().getColor(R.color.theme), white = report.getResources().getColor(R.color.white);
        int[] buttons = {R.id.btn_report_1, R.id.btn_report_2, R.id.btn_report_3, R.id.btn_report_4, R.id.btn_report_5, R.id.btn_report_6};
        for (int id : buttons) {
            StateButton button = report.findViewById(id);
            // getCurrent picks the drawable of the button's present state, whose fill colour is
            // compared.
            int background = ((GradientDrawable) button.getBackground().getCurrent()).getColor().getDefaultColor();
            assertEquals(button.getText().toString(), id == R.id.btn_report_5 ? theme : white, background);
            // Only button 5 is themed: clicking it after button 3 leaves 3 white with black text
            // again.
            assertEquals(id == R.id.btn_report_5 ? white : report.getResources().getColor(R.color.black), button.getCurrentTextColor());
        }
    }

    @Test
    public void scanOfAnotherCodeIsRefused() {
        ReportActivity report = open(ReportActivity.class, null);
        ReportScanIDActivity scanner = open(ReportScanIDActivity.class, null);
        // Same d parameter as a valid scan but a different path, which the scanner refuses.
        scanner.onScanQRCodeSuccess("http://t.example/shop?d=E1002");
        assertEquals("没有该设备", ShadowToast.getTextOfLatestToast());
        assertTrue(scanner.isFinishing());
        ShadowLooper.idleMainLooper();
        // The refused scan leaves the id field empty.
        assertEquals("", text(report, R.id.et_report_id));
    }
}
