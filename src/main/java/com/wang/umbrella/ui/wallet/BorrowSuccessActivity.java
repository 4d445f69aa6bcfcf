/*
 * Confirmation screen that DepositActivity.Success opens after a deposit payment is confirmed. The
 * title is "充值成功" with no right-hand action, and the single button only closes the screen.
 */
package com.wang.umbrella.ui.wallet;

import android.content.Context;
import android.content.Intent;

import butterknife.BindView;
import butterknife.OnClick;

import com.wang.umbrella.R;
import com.wang.umbrella.base.BaseTitleActivity;
import com.wang.umbrella.widget.StateButton;

/**
 * Description : 充值成功界面
 */
public class BorrowSuccessActivity extends BaseTitleActivity {

    @BindView(R.id.btn_borrow_success_submit)
    StateButton btnBorrowSuccessSubmit;

    public static void newInstance(Context context) {
        context.startActivity(new Intent(context, BorrowSuccessActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_borrow_sus;
    }

    @Override
    protected void initView() {
        setTitleLayout("充值成功", "", null);
    }

    @OnClick(R.id.btn_borrow_success_submit)
    public void onViewClicked() {
        // DepositActivity finishes itself right after opening this screen, so closing here does
        // not lead back to the payment page.
        finish();
    }
}
