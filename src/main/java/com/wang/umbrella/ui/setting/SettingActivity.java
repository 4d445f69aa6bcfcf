/*
 * Runs the settings screen. initState syncs the location and push icons with the real permission
 * and push status on creation and on every resume. Clicks open the deposit FAQ page, switch push
 * on or off, send the user to the system app-details page to change location access, open the
 * About screen, or log out. Two static flags hold the icon states that the click handlers read.
 * They are shared by every instance of the screen and are rewritten from system state on each
 * initState.
 */
package com.wang.umbrella.ui.setting;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.wang.umbrella.R;
import com.wang.umbrella.app.CommonConstant;
import com.wang.umbrella.base.BaseTitleActivity;
import com.wang.umbrella.ui.help.FAQActivity;
import com.wang.umbrella.ui.home.HomeActivity;
import com.wang.umbrella.util.DBUtil;
import com.wang.umbrella.util.ToolToast;
import com.wang.umbrella.widget.StateButton;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class SettingActivity extends BaseTitleActivity {


    /**
     * The flags are static, so they outlive the activity. Only initState and the click handlers
     * write them.
     */
    private static boolean LocationState;
    private static boolean MessageState;

    @BindView(R.id.rl_setting_wellet)
    RelativeLayout rlSettingWellet;
    @BindView(R.id.rl_setting_message)
    RelativeLayout rlSettingMessage;
    @BindView(R.id.rl_setting_address)
    RelativeLayout rlSettingAddress;
    @BindView(R.id.rl_setting_about)
    RelativeLayout rlSettingAbout;
    @BindView(R.id.btn_setting_exit)
    StateButton btnSettingExit;
    @BindView(R.id.iv_setting_msg)
    ImageView ivSettingMsg;
    @BindView(R.id.iv_setting_location)
    ImageView ivSettingLocation;

    public static void newInstance(Context context){
        context.startActivity(new Intent(context,SettingActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        setTitleLayout("设置", "", null);
        initState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The user may change the permission in system settings, opened by
        // getAppDetailSettingIntent, and then return here. Re-reading on resume brings the icon
        // back in step. On first launch this runs after initView's call as well, which does no
        // harm.
        initState();
    }

    private void initState() {
        // The location icon reflects only whether coarse location is granted; it cannot switch the
        // permission from here.
        boolean result = getPackageManager().checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;

        // The flag is set only when the icon view is bound, so with a null view the previous
        // static value stays.
        if (!result) {
            if (ivSettingLocation != null) {
                ivSettingLocation.setImageResource(R.drawable.icon_setting_open);
                LocationState = false;
            }
        } else {
            if (ivSettingLocation != null) {
                ivSettingLocation.setImageResource(R.drawable.icon_setting_close);
                LocationState = true;
            }
        }

        // Push state comes from the JPush SDK, not from stored preferences.
        if (JPushInterface.isPushStopped(this)) {
            if (ivSettingMsg != null) {
                ivSettingMsg.setImageResource(R.drawable.icon_setting_open);
                MessageState = false;
            }
        } else {
            if (ivSettingMsg != null) {
                ivSettingMsg.setImageResource(R.drawable.icon_setting_close);
                MessageState = true;
            }
        }
    }

    @OnClick({R.id.rl_setting_wellet, R.id.rl_setting_message,
            R.id.rl_setting_address, R.id.rl_setting_about,
            R.id.btn_setting_exit, R.id.iv_setting_msg, R.id.iv_setting_location})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_setting_wellet:
                FAQActivity.newInstance(this,"押金说明", "http://server.shade-rental.example/index.php/Api/Userzhinan/deposit");
                break;
            case R.id.rl_setting_message:
                break;
            case R.id.iv_setting_msg:
                // The decision uses the local flag, not a fresh SDK query. The flag flips right
                // after stopPush or resumePush.
                if (MessageState) {
                    ivSettingMsg.setImageResource(R.drawable.icon_setting_open);
                    JPushInterface.stopPush(this);
                    ToolToast.showShort("推送已关闭");
                    MessageState = false;
                } else {
                    ivSettingMsg.setImageResource(R.drawable.icon_setting_close);
                    JPushInterface.resumePush(this);
                    ToolToast.showShort("推送已开启");
                    MessageState = true;
                }
                break;
            case R.id.rl_setting_address:
                break;
            case R.id.iv_setting_location:
                // Both branches open the same settings page. The flipped flag is only provisional,
                // because initState on return replaces it with the actual permission state.
                if (LocationState) {
                    getAppDetailSettingIntent(this);
                    LocationState = false;
                } else {
                    getAppDetailSettingIntent(this);
                    LocationState = true;
                }
                break;
            case R.id.rl_setting_about:
                AboutActivity.newInstance( this);
                break;
            case R.id.btn_setting_exit:
                // Logging out clears the stored token and user info, resets the global login flag
                // and refresh token, and then returns to HomeActivity. FLAG_ACTIVITY_CLEAR_TOP
                // finishes any activities above an existing Home in the task, and finish() removes
                // this screen as well.
                DBUtil dbUtil = DBUtil.getInstance(this);
                dbUtil.deleteToken();
                dbUtil.deleteUserInfoBean();

                CommonConstant.ISLON = false;
                CommonConstant.REFRESH_TOKEN = "";

                Intent refresh = new Intent(this, HomeActivity.class);
                refresh.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(refresh);
                finish();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    private void exit(){
    }

    /**
     * Opens the system details page for this app. From API 9 (GINGERBREAD) it uses the standard
     * details action with a "package:" URI. At API 8 (FROYO) and below it targets the Settings
     * component directly and passes the package name as an extra. Together the two branches cover
     * every SDK level. FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it.
     */
    public static void getAppDetailSettingIntent(Context context) {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        context.startActivity(localIntent);
    }
}
