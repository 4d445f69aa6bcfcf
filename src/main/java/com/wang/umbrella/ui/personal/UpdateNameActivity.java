/*
 * Lets the user edit a nickname. initView attaches a UserInfoPresenter and fills the field from
 * the NAME extra. Submitting trims the text and, if it is not empty, shows a loading dialog and
 * sends it. nameSuccess then posts events for other subscribers and closes the screen. Error
 * leaves the screen open so the user can try again, and both callbacks dismiss the dialog.
 */
package com.wang.umbrella.ui.personal;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.wang.umbrella.R;
import com.wang.umbrella.base.BaseTitleActivity;
import com.wang.umbrella.bean.UserInfoBean;
import com.wang.umbrella.bean.event.UserInfoRefreshEvent;
import com.wang.umbrella.bean.event.UserNameUpdateEvent;
import com.wang.umbrella.ui.personal.presenter.UserInfoPresenter;
import com.wang.umbrella.ui.personal.view.UserInfoView;
import com.wang.umbrella.util.ToolToast;
import com.wang.umbrella.widget.StateButton;
import com.wang.umbrella.widget.dialog.LoadDialog;

import de.greenrobot.event.EventBus;

public class UpdateNameActivity extends BaseTitleActivity implements UserInfoView {

    @BindView(R.id.et_update_name)
    EditText etUpdateName;
    @BindView(R.id.btn_update_submit)
    StateButton btnUpdateSubmit;

    /**
     * Holds the incoming name at first, then is overwritten with the submitted text, which
     * nameSuccess posts.
     */
    String name;

    UserInfoPresenter presenter;


    public static void newInstance(Context context, String name) {
        Intent intent = new Intent(context, UpdateNameActivity.class);
        intent.putExtra("NAME", name);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_name;
    }

    @Override
    protected void initView() {
        setTitleLayout("修改昵称", "", null);
        presenter = new UserInfoPresenter();
        presenter.attach(this);

        name = getIntent().getStringExtra("NAME");

        etUpdateName.setText(name);
    }

    @OnClick({R.id.btn_update_submit})
    public void onViewClicked() {
        name = etUpdateName.getText().toString().trim();
        // Blank or whitespace-only input sends no request; the screen just closes after the toast.
        if (TextUtils.isEmpty(name)) {
            ToolToast.error("名字未修改");
            finish();
        } else {
            // The dialog stays up until nameSuccess or Error dismisses it.
            LoadDialog.getInstance().show(getSupportFragmentManager(), "");
            presenter.UpdateNameInfo(name);
        }


    }

    @Override
    public void UserInfo(UserInfoBean bean) {

    }

    @Override
    public void faceSuccess(String msg) {

    }

    @Override
    public void nameSuccess(String msg) {
        LoadDialog.getInstance().dismiss();
        ToolToast.success(msg);
        // name here is the trimmed value from submit. UserNameUpdateEvent carries it, while
        // UserInfoRefreshEvent carries no data.
        EventBus.getDefault().post(new UserNameUpdateEvent(name));
        EventBus.getDefault().post(new UserInfoRefreshEvent());
        finish();

    }

    @Override
    public void Error(String msg) {
        LoadDialog.getInstance().dismiss();
        ToolToast.error(msg);

    }
}
