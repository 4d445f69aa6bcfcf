/*
 * Shows the user's profile as the server has it and lets the user change it. A head image is
 * picked with ImagePicker and uploaded as multipart; the name and phone open their own editor
 * screens. Every load goes through UserInfoPresenter.RefreshUserInfo, and its answer arrives in
 * UserInfo or Error, each of which closes the shared LoadDialog. The activity registers with
 * EventBus in initView and unregisters in onDestroy, so Refresh runs only while it exists.
 */
package com.wang.umbrella.ui.personal;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.wang.umbrella.R;
import com.wang.umbrella.base.BaseTitleActivity;
import com.wang.umbrella.bean.UserInfoBean;
import com.wang.umbrella.bean.event.UserInfoRefreshEvent;
import com.wang.umbrella.bean.event.UserNameUpdateEvent;
import com.wang.umbrella.ui.personal.presenter.UserInfoPresenter;
import com.wang.umbrella.ui.personal.view.UserInfoView;
import com.wang.umbrella.ui.wallet.UpdatePhoneActivity;
import com.wang.umbrella.util.GlideImageLoader;
import com.wang.umbrella.util.ToolToast;
import com.wang.umbrella.util.glide.GlideUtils;
import com.wang.umbrella.widget.dialog.LoadDialog;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 个人信息: head image, name and phone; each opens its own editor.
 */
public class UserInfoActivity extends BaseTitleActivity implements UserInfoView {

    @BindView(R.id.iv_user_info_face)
    ImageView ivUserInfoFace;
    @BindView(R.id.tv_user_info_name)
    TextView tvUserInfoName;
    @BindView(R.id.tv_user_info_phone)
    TextView tvUserInfoPhone;
    /**
     * Request code that onActivityResult checks so it handles only the picker's result.
     */
    private static final int IMAGE_PICKER = 1;
    UserInfoPresenter presenter;

    public static void newInstance(Context context) {
        context.startActivity(new Intent(context, UserInfoActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initView() {
        setTitleLayout("个人信息", "", null);
        // Needed for Refresh to receive events; onDestroy undoes it.
        EventBus.getDefault().register(this);
        // ImagePicker's singleton needs a loader before its grid opens; GlideImageLoader draws the
        // local files.
        ImagePicker.getInstance().setImageLoader(new GlideImageLoader());
        presenter = new UserInfoPresenter();
        presenter.attach(this);
        // UserInfo or Error dismisses this dialog once the load answers.
        LoadDialog.getInstance().show(getSupportFragmentManager(), "");
        presenter.RefreshUserInfo();
    }

    @OnClick({R.id.iv_user_info_face, R.id.tv_user_info_name, R.id.tv_user_info_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_user_info_face:
                startActivityForResult(new Intent(this, ImageGridActivity.class), IMAGE_PICKER);
                break;
            case R.id.tv_user_info_name:
                // The name currently shown is passed so the editor starts from it.
                UpdateNameActivity.newInstance(this, tvUserInfoName.getText().toString());
                break;
            case R.id.tv_user_info_phone:
                UpdatePhoneActivity.newInstance(this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a picker result that carries items is handled; cancelling or any other request code
        // does nothing.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null && requestCode == IMAGE_PICKER) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            // Only the first picked image is uploaded.
            File file = new File(images.get(0).path);
            RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            LoadDialog.getInstance().show(getSupportFragmentManager(), "");
            // Sent as form field "headimg" with the file's own name. The dialog is closed by
            // Error, or after faceSuccess starts a reload that ends in UserInfo.
            presenter.UpdateFaceInfo(MultipartBody.Part.createFormData("headimg", file.getName(), imageBody));
        }
    }

    @Override
    public void UserInfo(UserInfoBean bean) {
        LoadDialog.getInstance().dismiss();
        // The server returns a path relative to its host, so it is appended to the base address.
        GlideUtils.showImageViewToCircle("http://server.service-host.example/" + bean.getHeadimg(), ivUserInfoFace);
        tvUserInfoName.setText(bean.getUname());
        tvUserInfoPhone.setText(bean.getMobile());
    }

    @Override
    public void Error(String msg) {
        LoadDialog.getInstance().dismiss();
        ToolToast.error(msg);
    }

    @Override
    public void faceSuccess(String msg) {
        ToolToast.success(msg);
        // Home's drawer shows the head image too.
        EventBus.getDefault().post(new UserInfoRefreshEvent());
        // The reload fetches the new image path so this screen shows it.
        presenter.RefreshUserInfo();
    }

    @Override
    public void nameSuccess(String msg) {

    }

    /**
     * Posted after a new name or phone number is saved: shows the server's data again.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void Refresh(UserNameUpdateEvent event) {
        presenter.RefreshUserInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
