/*
 * Runs a full-screen scanner that reads a device id from a code and returns it to the report
 * screen. The ZBarView camera starts in onStart and stops in onStop, and this class receives its
 * results as a QRCodeView.Delegate. A result containing "umjoys" is parsed for its "d" value,
 * which is posted as a ReportScanEvent before the screen closes; anything else shows a "no such
 * device" message and also closes. The light icon and its label both toggle the torch, with
 * isOpenLamp tracking its state.
 */
package com.wang.umbrella.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.wang.umbrella.R;
import com.wang.umbrella.base.BaseTitleActivity;
import com.wang.umbrella.bean.event.ReportScanEvent;
import com.wang.umbrella.util.StringUtils;
import com.wang.umbrella.util.ToolToast;

import de.greenrobot.event.EventBus;

public class ReportScanIDActivity extends BaseTitleActivity implements QRCodeView.Delegate {
    @BindView(R.id.zv_report_scan)
    ZBarView zvReportScan;
    @BindView(R.id.iv_report_lamp)
    ImageView ivReportLamp;
    @BindView(R.id.tv_report_texts)
    TextView tvReportTexts;
    /**
     * Each instance starts with the torch off, as its camera does.
     */
    private boolean isOpenLamp = false;

    public static void newInstance(Context context) {
        Intent intent = new Intent(context, ReportScanIDActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_scan_id;
    }

    @Override
    protected void initView() {
        hideTitleBar();
        // Without the delegate, neither the scan results nor the camera error would reach this
        // activity.
        zvReportScan.setDelegate(this);
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        ToolToast.success("打开相机出错");
    }

    @OnClick({R.id.iv_report_lamp, R.id.tv_report_texts})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Tapping the label and tapping the icon do the same thing, so both toggle the torch.
            case R.id.tv_report_texts:
            case R.id.iv_report_lamp:
                if (isOpenLamp) {
                    closeFlashlight();
                } else {
                    openFlashlight();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The label is set to the action the next tap will perform.
     */
    public void closeFlashlight() {
        zvReportScan.closeFlashlight();
        isOpenLamp = false;
        tvReportTexts.setText("打开手电筒");
    }

    public void openFlashlight() {
        zvReportScan.openFlashlight();
        isOpenLamp = true;
        tvReportTexts.setText("关闭手电筒");
    }

    @Override
    protected void onStart() {
        super.onStart();
        zvReportScan.startCamera();
        zvReportScan.showScanRect();
        // The camera and scan frame start first, and decoding begins after a 100 ms delay.
        zvReportScan.startSpotDelay(100);
    }

    @Override
    protected void onStop() {
        zvReportScan.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        zvReportScan.onDestroy();
        super.onDestroy();
    }

    /**
     * Gives a 200 ms buzz to confirm that a code was read.
     */
    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }



    @Override
    public void onScanQRCodeSuccess(String result) {
        // An empty result is ignored, so the screen stays open and nothing is posted.
        if (!TextUtils.isEmpty(result)) {
            vibrate();
            // The torch is switched off before the screen closes.
            if (isOpenLamp) {
                closeFlashlight();
            }
            String id=null;
            zvReportScan.stopSpotAndHiddenRect();
            // Results without the marker leave id null and end in the "no such device" branch
            // below.
            if (result.indexOf("umjoys") != -1) {
                try {
                    id = StringUtils.getValueByName(result, "d");
                }catch (Exception e){
                    ToolToast.error("没有该设备");
                    finish();
                    return;

                }
            }

            if (TextUtils.isEmpty(id)) {
                ToolToast.error("没有该设备");
                finish();
            } else {
                // ReportActivity receives this in Refresh because it registered with EventBus in
                // initView.
                EventBus.getDefault().post(new ReportScanEvent(id));
                finish();
            }

        }
    }
}
