/*
 * ButterKnife binding for CouponActivity, built on the base title binding. The constructor finds
 * both tab buttons and attaches click listeners that forward to onViewClicked. It also finds the
 * RecyclerView and SpringView. It keeps the button views so unbind can detach their listeners.
 * unbind nulls the fields and listeners and then releases the base bindings.
 */
package com.wang.umbrella.ui.coupon;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wang.umbrella.R;
import com.wang.umbrella.base.BaseTitleActivity_ViewBinding;
import com.wang.umbrella.widget.StateButton;
import com.wang.umbrella.widget.pulltorefresh.widget.SpringView;

public class CouponActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private CouponActivity target;

  private View btnCouponAlreadyView;
  private View btnCouponNotUsedView;

  @UiThread
  public CouponActivity_ViewBinding(CouponActivity target) {
    // The one-argument form uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponActivity_ViewBinding(final CouponActivity target, View source) {
    // The base class binds its own title views first.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_coupon_Already, "field 'btnCouponAlready' and method 'onViewClicked'");
    target.btnCouponAlready = Utils.castView(view, R.id.btn_coupon_Already, "field 'btnCouponAlready'", StateButton.class);
    btnCouponAlreadyView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not start two
    // refreshes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_coupon_not_used, "field 'btnCouponNotUsed' and method 'onViewClicked'");
    target.btnCouponNotUsed = Utils.castView(view, R.id.btn_coupon_not_used, "field 'btnCouponNotUsed'", StateButton.class);
    btnCouponNotUsedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvCoupon = Utils.findRequiredViewAsType(source, R.id.rv_coupon, "field 'rvCoupon'", RecyclerView.class);
    target.spCoupon = Utils.findRequiredViewAsType(source, R.id.sp_coupon, "field 'spCoupon'", SpringView.class);
  }

  @Override
  public void unbind() {
    CouponActivity target = this.target;
    // Calling unbind twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCouponAlready = null;
    target.btnCouponNotUsed = null;
    target.rvCoupon = null;
    target.spCoupon = null;

    // The listeners are detached so the button views no longer call back into the released
    // activity.
    btnCouponAlreadyView.setOnClickListener(null);
    btnCouponAlreadyView = null;
    btnCouponNotUsedView.setOnClickListener(null);
    btnCouponNotUsedView = null;

    // The base bindings are released last, after this class's own fields.
    super.unbind();
  }
}
