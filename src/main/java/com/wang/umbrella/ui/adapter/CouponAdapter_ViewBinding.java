/*
 * Binds CouponAdapter's three view fields to the coupon_money, coupon_title and coupon_time views
 * under a given root. ButterKnife's Utils fails at bind time if a view is missing or has the wrong
 * type. unbind drops the adapter reference and nulls the fields.
 */
package com.wang.umbrella.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.umbrella.R;
import com.wang.umbrella.widget.autotext.AutofitTextView;

public class CouponAdapter_ViewBinding implements Unbinder {
  private CouponAdapter target;

  @UiThread
  public CouponAdapter_ViewBinding(CouponAdapter target, View source) {
    this.target = target;

    target.tvCouponMoney = Utils.findRequiredViewAsType(source, R.id.tv_coupon_money, "field 'tvCouponMoney'", AutofitTextView.class);
    target.tvCouponTitle = Utils.findRequiredViewAsType(source, R.id.tv_coupon_title, "field 'tvCouponTitle'", TextView.class);
    target.tvCouponTime = Utils.findRequiredViewAsType(source, R.id.tv_coupon_time, "field 'tvCouponTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponAdapter target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCouponMoney = null;
    target.tvCouponTitle = null;
    target.tvCouponTime = null;
  }
}
