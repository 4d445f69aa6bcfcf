/*
 * Screen shown once umbrella use has ended. It sets the title "已结束用伞", and its right-hand "明细"
 * action opens TripActivity with this screen as the context.
 */
package com.wang.umbrella.ui.wallet;

import android.content.Context;
import android.content.Intent;

import com.wang.umbrella.R;
import com.wang.umbrella.base.BaseTitleActivity;
import com.wang.umbrella.ui.trip.TripActivity;

/**
 * Description ：已结束借伞界面
 */
public class BorrowEndActivity extends BaseTitleActivity {

    public static void newInstance(Context context) {
        context.startActivity(new Intent(context, BorrowEndActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_borrow_end;
    }

    @Override
    protected void initView() {
        setTitleLayout("已结束用伞", "明细", (view) -> TripActivity.newInstance(this));
    }
}
