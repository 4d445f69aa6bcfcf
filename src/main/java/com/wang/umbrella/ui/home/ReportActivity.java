/*
 * Runs the device problem report screen. The user picks one of six problem types, types or scans a
 * device id, writes a description, may attach one photo, and submits through ReportPresenter.
 * Scanning opens ReportScanIDActivity once camera permission is granted, and the scanned id comes
 * back as a ReportScanEvent over EventBus, which Refresh writes into the id field. A picked photo
 * comes back through onActivityResult; it is previewed and then wrapped by showImage into the
 * static part field. The presenter answers through error or sbumitSuccess, and both close the
 * loading dialog that submit opens.
 */
package com.wang.umbrella.ui.home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.wang.umbrella.R;
import com.wang.umbrella.base.BaseTitleActivity;
import com.wang.umbrella.bean.event.ReportScanEvent;
import com.wang.umbrella.ui.home.presenter.ReportPresenter;
import com.wang.umbrella.ui.home.view.ReportView;
import com.wang.umbrella.util.GlideImageLoader;
import com.wang.umbrella.util.PermissionUtils;
import com.wang.umbrella.util.ToolToast;
import com.wang.umbrella.widget.StateButton;
import com.wang.umbrella.widget.dialog.LoadDialog;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ReportActivity extends BaseTitleActivity implements ReportView {

    @BindView(R.id.et_report_id)
    EditText etReportId;
    @BindView(R.id.iv_report_scan)
    ImageView ivReportScan;
    @BindView(R.id.btn_report_1)
    StateButton btnReport1;
    @BindView(R.id.btn_report_2)
    StateButton btnReport2;
    @BindView(R.id.btn_report_3)
    StateButton btnReport3;
    @BindView(R.id.btn_report_4)
    StateButton btnReport4;
    @BindView(R.id.btn_report_5)
    StateButton btnReport5;
    @BindView(R.id.btn_report_6)
    StateButton btnReport6;
    @BindView(R.id.et_report_descript)
    EditText etReportDescript;
    @BindView(R.id.iv_repotr_price)
    ImageView ivRepotrPrice;
    @BindView(R.id.btn_report_submit)
    StateButton btnReportSubmit;
    /**
     * Request code passed to startActivityForResult for the picker; onActivityResult only accepts
     * results that carry it.
     */
    private static final int IMAGE_PICKER = 1;
    /**
     * Text of the chosen problem button, sent as the report type; empty means none is chosen and
     * submit is refused. Being static, it outlives an instance, so initView clears it.
     */
    private static String selectedType = "";
    /**
     * Created and attached in initView; report results come back through the ReportView callbacks
     * below.
     */
    ReportPresenter presenter;
    RxPermissions rxPermissions;
    /**
     * Photo part built by showImage; it stays null when no photo was picked.
     */
    private static MultipartBody.Part part;

    /**
     * Starts the screen with a bare intent carrying no extras; all its state is set up in
     * initView.
     */
    public static void newInstance(Context context) {
        Intent intent = new Intent(context, ReportActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    protected void initView() {
        setTitleLayout("客户服务", "", null);
        // Registration lets Refresh receive scan results; onDestroy unregisters so a finished
        // screen gets no more events.
        EventBus.getDefault().register(this);
        // The shared picker is configured here, before ImageGridActivity can be launched from the
        // photo view.
        initImagePicker();
        rxPermissions = new RxPermissions(this);
        presenter = new ReportPresenter();
        presenter.attach(this);
        // Only the type and photo chosen on this visit are sent.
        selectedType = "";
        part = null;
    }

    @OnClick({R.id.iv_report_scan, R.id.btn_report_1, R.id.btn_report_2, R.id.btn_report_3,
            R.id.btn_report_4, R.id.btn_report_5, R.id.btn_report_6, R.id.iv_repotr_price,
            R.id.btn_report_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_report_scan:
                // The permission request is asynchronous, so the scanner only opens inside the
                // callback once granted; a refusal shows the permission dialog and nothing else.
                rxPermissions.request(Manifest.permission.CAMERA)
                        .subscribe(granted -> {
                            if (granted) {
                                ReportScanIDActivity.newInstance(this);
                            } else {
                                PermissionUtils.PermissionDialog(this);
                            }
                        });
                break;
            case R.id.btn_report_1:
                selectReport(1);
                break;
            case R.id.btn_report_2:
                selectReport(2);
                break;
            case R.id.btn_report_3:
                selectReport(3);
                break;
            case R.id.btn_report_4:
                selectReport(4);
                break;
            case R.id.btn_report_5:
                selectReport(5);
                break;
            case R.id.btn_report_6:
                selectReport(6);
                break;
            case R.id.iv_repotr_price:
                // Camera permission is asked before the picker because initImagePicker turns on
                // its camera button.
                rxPermissions.request(Manifest.permission.CAMERA)
                        .subscribe(granted -> {
                            if (granted) {
                                //进入Activity
                                Intent intent = new Intent(this, ImageGridActivity.class);
                                startActivityForResult(intent, IMAGE_PICKER);
                            } else {
                                PermissionUtils.PermissionDialog(this);
                            }
                        });
                break;
            case R.id.btn_report_submit:
                // Both inputs are trimmed, so text made only of spaces counts as empty below.
                String id = etReportId.getText().toString().trim();
                String descript = etReportDescript.getText().toString().trim();
                // Checks run in order (type, then id, then description), and only the first
                // failure is toasted; the photo is optional, so part may still be null when sent.
                if (TextUtils.isEmpty(selectedType)) {
                    ToolToast.error("请选择问题类型");
                } else if (TextUtils.isEmpty(id)) {
                    ToolToast.error("请输入编号");
                } else if (TextUtils.isEmpty(descript)) {
                    ToolToast.error("请输入具体原因");
                } else {
                    // The dialog stays up until the presenter calls error or sbumitSuccess.
                    LoadDialog.getInstance().show(getSupportFragmentManager(), "");
                    presenter.report(selectedType, descript, id,part);

                }

                break;
            default:
                break;
        }
    }

    /**
     * Resets all six buttons to white and black, then marks only the chosen one in the theme
     * colour; the button's visible text becomes the problem type sent to the server. A num outside
     * 1 to 6 leaves every button unselected but keeps the previous selectedType.
     */
    public void selectReport(int num) {
        btnReport1.setNormalBackgroundColor(getResources().getColor(R.color.white));
        btnReport1.setTextColor(getResources().getColor(R.color.black));
        btnReport2.setNormalBackgroundColor(getResources().getColor(R.color.white));
        btnReport2.setTextColor(getResources().getColor(R.color.black));
        btnReport3.setNormalBackgroundColor(getResources().getColor(R.color.white));
        btnReport3.setTextColor(getResources().getColor(R.color.black));
        btnReport4.setNormalBackgroundColor(getResources().getColor(R.color.white));
        btnReport4.setTextColor(getResources().getColor(R.color.black));
        btnReport5.setNormalBackgroundColor(getResources().getColor(R.color.white));
        btnReport5.setTextColor(getResources().getColor(R.color.black));
        btnReport6.setNormalBackgroundColor(getResources().getColor(R.color.white));
        btnReport6.setTextColor(getResources().getColor(R.color.black));


        // Example: num 3 first turns all six buttons white with black text, then paints button 3
        // in the theme colour with white text and stores its label in selectedType.
        switch (num) {
            case 1:
                btnReport1.setNormalBackgroundColor(getResources().getColor(R.color.theme));
                btnReport1.setTextColor(getResources().getColor(R.color.white));
                selectedType = btnReport1.getText().toString();
                break;
            case 2:
                btnReport2.setNormalBackgroundColor(getResources().getColor(R.color.theme));
                btnReport2.setTextColor(getResources().getColor(R.color.white));
                selectedType = btnReport2.getText().toString();
                break;
            case 3:
                btnReport3.setNormalBackgroundColor(getResources().getColor(R.color.theme));
                btnReport3.setTextColor(getResources().getColor(R.color.white));
                selectedType = btnReport3.getText().toString();
                break;
            case 4:
                btnReport4.setNormalBackgroundColor(getResources().getColor(R.color.theme));
                btnReport4.setTextColor(getResources().getColor(R.color.white));
                selectedType = btnReport4.getText().toString();
                break;
            case 5:
                btnReport5.setNormalBackgroundColor(getResources().getColor(R.color.theme));
                btnReport5.setTextColor(getResources().getColor(R.color.white));
                selectedType = btnReport5.getText().toString();
                break;
            case 6:
                btnReport6.setNormalBackgroundColor(getResources().getColor(R.color.theme));
                btnReport6.setTextColor(getResources().getColor(R.color.white));
                selectedType = btnReport6.getText().toString();
                break;
            default:
                break;

        }
    }


    /**
     * Multi mode is on but the limit is 1, so at most one image comes back; cropping is off and a
     * camera button is shown in the grid.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setMultiMode(true);      //多选
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(false);        //不进行裁剪
        imagePicker.setSelectLimit(1);
        imagePicker.setOutPutX(1000);
        imagePicker.setOutPutY(1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any other code, such as a cancel, are ignored without a message.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            // Missing data or a different request code gets a short "no data" toast instead of a
            // preview.
            if (data != null && requestCode == IMAGE_PICKER) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                // With a select limit of 1, the first item is the only one picked.
                String url = images.get(0).path;
                // The preview is drawn into the same image view that opens the picker, replacing
                // its placeholder.
                Glide.with(this)
                        .load(url)
                        .into(ivRepotrPrice);
                showImage(url);
            } else {
                ToolToast.showShort("没有数据");
            }
        }
    }

    /**
     * Builds a form multipart body holding one "image" field with the file and its name, then
     * keeps that body's single part for submission; a later pick overwrites it, so only the latest
     * photo is sent.
     */
    public void showImage(String filePath) {
        File file=new File(filePath);

        if (null != file) {
            MultipartBody.Builder builder = new MultipartBody.Builder()
                    //表单类型
                    .setType(MultipartBody.FORM);
            RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            builder.addFormDataPart("image", file.getName(), imageBody);
            //根据以上内容构建出body
            MultipartBody body = builder.build();

            part = body.part(0);
        } else {
            ToolToast.showShort("图片选择失败");
        }



    }
    /**
     * Delivered on the main thread so setText can touch the view; it is skipped once binding has
     * cleared the field or if the event is null.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void Refresh(ReportScanEvent event) {
        if (etReportId != null && event != null) {
            etReportId.setText(event.eid);
        }
    }

    /**
     * The screen stays open on failure, keeping the entries so the user can correct them and
     * submit again.
     */
    @Override
    public void error(String msg) {
        LoadDialog.getInstance().dismiss();
        ToolToast.error(msg);
    }

    /**
     * On success the screen closes after the toast; the static fields are cleared by the next
     * initView.
     */
    @Override
    public void sbumitSuccess(String msg) {
        LoadDialog.getInstance().dismiss();
        ToolToast.success(msg);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
