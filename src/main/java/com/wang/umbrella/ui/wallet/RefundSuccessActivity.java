/*
 * Shows a refund-confirmation screen whose single button posts a WalletRefreshEvent on the default
 * EventBus and then closes, so a registered wallet screen reloads its figures before it comes back
 * into view.
 */
package com.wang.umbrella.ui.wallet;

import android.content.Context;
import android.content.Intent;

import butterknife.BindView;
import butterknife.OnClick;

import com.wang.umbrella.R;
import com.wang.umbrella.base.BaseTitleActivity;
import com.wang.umbrella.bean.event.WalletRefreshEvent;
import com.wang.umbrella.widget.StateButton;

import de.greenrobot.event.EventBus;

public class RefundSuccessActivity extends BaseTitleActivity {

    @BindView(R.id.btn_refund_success_submit)
    StateButton btnRefundSuccessSubmit;

    /**
     * Starts the screen from any Context, with no extras.
     */
    public static void newInstance(Context context) {
        context.startActivity(new Intent(context, RefundSuccessActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_refund_success;
    }

    @Override
    protected void initView() {
        setTitleLayout("退款成功", "", null);
    }

    @OnClick(R.id.btn_refund_success_submit)
    public void onViewClicked() {
        // The event is posted before finish, so WalletActivity's main-thread subscriber reruns its
        // refresh while this screen is closing.
        EventBus.getDefault().post(new WalletRefreshEvent());
        finish();
    }

}
