/*
 * Runs the camera scanner and reads a terminal id from one scanned code, asks LockPrsenter for
 * that terminal, then sends a borrow or return there while an UnLouckDialog shows progress. The
 * LockView callbacks end the flow: a success posts refresh events and then shows a success dialog
 * or the end-of-borrow screen, and any error closes the dialog, tells the user and closes this
 * screen. The camera starts in onStart and stops in onStop. isOpenLamp tracks the flashlight, so
 * the lamp button and the scan handler both know whether to turn it off.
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
import com.wang.umbrella.bean.MacBean;
import com.wang.umbrella.bean.event.EquipmentEvent;
import com.wang.umbrella.bean.event.UserInfoRefreshEvent;
import com.wang.umbrella.ui.home.presenter.LockPrsenter;
import com.wang.umbrella.ui.home.view.LockView;
import com.wang.umbrella.ui.wallet.BorrowEndActivity;
import com.wang.umbrella.util.StringUtils;
import com.wang.umbrella.util.ToolToast;
import com.wang.umbrella.widget.dialog.SuccessDialog;
import com.wang.umbrella.widget.dialog.UnLouckDialog;

import de.greenrobot.event.EventBus;

/**
 * 扫码借伞/还伞: a scanned terminal code gives its eid; with no rented eid passed it borrows there,
 * otherwise it returns the rented umbrella there, at the position of home's last location fix.
 */
public class ScanActivity extends BaseTitleActivity implements QRCodeView.Delegate, LockView {
    @BindView(R.id.zxingview)
    ZBarView mQRCodeView;
    @BindView(R.id.iv_scan_lamp)
    ImageView ivScanLamp;
    @BindView(R.id.tv_scan_texts)
    TextView tvScanTexts;

    /**
     * Must change together with every open or close of the flashlight, because the toggle and the
     * scan handler decide from it alone.
     */
    private boolean isOpenLamp = false;
    /**
     * The rented umbrella's eid when returning, "" when borrowing.
     */
    private String retEid;
    /**
     * Set from the code's "d" parameter; it stays null until a code containing "umjoys" is
     * scanned, which the scan handler reports as no device.
     */
    private String eid;
    LockPrsenter presenter;
    UnLouckDialog unLouckDialog;

    /**
     * Pass the rented umbrella's eid to return it, or an empty or null eid to borrow; Mac tests
     * this with TextUtils.isEmpty.
     */
    public static void newInstance(Context context, String eid) {
        Intent intent = new Intent(context, ScanActivity.class);
        intent.putExtra("EID", eid);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan;
    }

    @Override
    protected void initView() {
        hideTitleBar();
        retEid = getIntent().getStringExtra("EID");
        presenter = new LockPrsenter();
        presenter.attach(this);
        // Routes scan results and camera errors to this activity's onScanQRCodeSuccess and
        // onScanQRCodeOpenCameraError.
        mQRCodeView.setDelegate(this);
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        ToolToast.error("打开相机出错");
    }

    @OnClick({R.id.iv_scan_lamp, R.id.tv_scan_texts})
    public void onViewClicked(View view) {
        // The lamp icon and its label both toggle the lamp the same way, whichever one was tapped.
        if (isOpenLamp) {
            closeFlashlight();
        } else {
            openFlashlight();
        }
    }

    public void closeFlashlight() {
        mQRCodeView.closeFlashlight();
        isOpenLamp = false;
        tvScanTexts.setText("打开手电筒");
    }

    public void openFlashlight() {
        mQRCodeView.openFlashlight();
        isOpenLamp = true;
        tvScanTexts.setText("关闭手电筒");
    }

    @Override
    protected void onStart() {
        super.onStart();
        mQRCodeView.startCamera();
        mQRCodeView.showScanRect();
        // Recognition begins after a 100 ms delay, and each result arrives in onScanQRCodeSuccess.
        mQRCodeView.startSpotDelay(100);
    }

    @Override
    protected void onStop() {
        // The camera is released before the superclass call and started again in onStart if the
        // screen comes back.
        mQRCodeView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mQRCodeView.onDestroy();
        super.onDestroy();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        if (!TextUtils.isEmpty(result)) {
            vibrate();
            if (isOpenLamp) {
                closeFlashlight();
            }
            // Stops recognition, so one code leads to only one terminal lookup.
            mQRCodeView.stopSpotAndHiddenRect();
            // Only codes containing "umjoys" are read for their d parameter, e.g.
            // "...umjoys...?d=E1001" gives eid "E1001"; any other code leaves eid unchanged,
            // normally null, so the next check reports no device.
            if (result.indexOf("umjoys") != -1) {
                eid = StringUtils.getValueByName(result, "d");
            }
            if (TextUtils.isEmpty(eid)) {
                ToolToast.error("没有该设备");
                finish();
            } else {
                presenter.geMac(eid);
            }
        }
    }

    /**
     * The terminal is known: unlock (borrow) or lock (return) at the last location fix.
     */
    @Override
    public void Mac(MacBean bean) {
        // HomeActivity.entity holds the last location fix; without one, error closes the screen
        // before any request is sent.
        if (HomeActivity.entity == null) {
            error("未获取到位置，请稍后重试", 0);
            return;
        }
        // The dialog is created before the request, so the success and error callbacks can dismiss
        // it.
        unLouckDialog = new UnLouckDialog();
        // The progress ran out without an answer.
        unLouckDialog.setOnLisenter(() -> error("操作超时，请重试", 0));
        if (TextUtils.isEmpty(retEid)) {
            unLouckDialog.show(getSupportFragmentManager(), "");
            presenter.Borrow(eid, HomeActivity.entity.latitue, HomeActivity.entity.longitude);
        } else {
            unLouckDialog.showText(getSupportFragmentManager(), "还伞中");
            presenter.unBorrow(retEid, HomeActivity.entity.latitue, HomeActivity.entity.longitude);
        }
    }

    @Override
    public void BorrowSuccess(String msg) {
        unLouckDialog.dismiss();
        // Tells other screens to reload the user's info and equipment; a borrow stays on this
        // screen under SuccessDialog, while a return moves on to BorrowEndActivity and finishes.
        EventBus.getDefault().post(new UserInfoRefreshEvent());
        EventBus.getDefault().post(new EquipmentEvent());
        SuccessDialog.getInstance().show(this, getSupportFragmentManager());
    }

    @Override
    public void unBorrowSuccess(String msg) {
        unLouckDialog.dismiss();
        EventBus.getDefault().post(new UserInfoRefreshEvent());
        EventBus.getDefault().post(new EquipmentEvent());
        BorrowEndActivity.newInstance(this);
        finish();
    }

    @Override
    public void error(String msg, int code) {
        // isAdded covers an error that comes before Mac has made or shown the dialog. Every error
        // closes the screen, so the user must reopen it to scan again.
        if (unLouckDialog != null && unLouckDialog.isAdded()) {
            unLouckDialog.dismiss();
        }
        ToolToast.error(msg);
        finish();
    }
}
