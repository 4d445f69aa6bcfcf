/*
 * Connects a RechargeDepositActivity to its layout by filling the activity's view fields under a
 * given root. Clicks on the two payment-method rows and the recharge button go to onViewClicked,
 * which switches on the view id. Those clicked views are also held here so unbind can strip their
 * listeners. unbind clears the activity's fields and the listeners, and it may run only once.
 */
package com.wang.umbrella.ui.wallet;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wang.umbrella.R;
import com.wang.umbrella.base.BaseTitleActivity_ViewBinding;
import com.wang.umbrella.widget.StateButton;

public class RechargeDepositActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private RechargeDepositActivity target;

  /**
   * Held only so unbind can detach the listener; the other two Click fields serve the same
   * purpose.
   */
  private View rlDepositPayAlipayClick;

  private View rlDepositPayWxClick;

  private View btnDepositRechargeClick;

  @UiThread
  public RechargeDepositActivity_ViewBinding(RechargeDepositActivity target) {
    // Searches the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeDepositActivity_ViewBinding(final RechargeDepositActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The icon views are bound but not clickable; their row layouts take the taps.
    target.ivDepositPayAlipay = Utils.findRequiredViewAsType(source, R.id.iv_deposit_pay_alipay, "field 'ivDepositPayAlipay'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_deposit_pay_alipay, "field 'rlDepositPayAlipay' and method 'onViewClicked'");
    target.rlDepositPayAlipay = Utils.castView(view, R.id.rl_deposit_pay_alipay, "field 'rlDepositPayAlipay'", RelativeLayout.class);
    rlDepositPayAlipayClick = view;
    // Passes the clicked view so onViewClicked can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivDepositPayWx = Utils.findRequiredViewAsType(source, R.id.iv_deposit_pay_wx, "field 'ivDepositPayWx'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_deposit_pay_wx, "field 'rlDepositPayWx' and method 'onViewClicked'");
    target.rlDepositPayWx = Utils.castView(view, R.id.rl_deposit_pay_wx, "field 'rlDepositPayWx'", RelativeLayout.class);
    rlDepositPayWxClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_deposit_recharge, "field 'btnDepositRecharge' and method 'onViewClicked'");
    target.btnDepositRecharge = Utils.castView(view, R.id.btn_deposit_recharge, "field 'btnDepositRecharge'", StateButton.class);
    btnDepositRechargeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The amount label is required as well, so a layout without it fails here rather than later in
    // PayMoneyNum.
    target.tvRechargeDespositMoney = Utils.findRequiredViewAsType(source, R.id.tv_recharge_desposit_money, "field 'tvRechargeDespositMoney'", TextView.class);
  }

  @Override
  public void unbind() {
    RechargeDepositActivity target = this.target;
    // Guards against a second call, which would otherwise reach the already-nulled Click fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDepositPayAlipay = null;
    target.rlDepositPayAlipay = null;
    target.ivDepositPayWx = null;
    target.rlDepositPayWx = null;
    target.btnDepositRecharge = null;
    target.tvRechargeDespositMoney = null;

    // Removing the listeners drops the views' references back to the activity held through the
    // anonymous listeners.
    rlDepositPayAlipayClick.setOnClickListener(null);
    rlDepositPayAlipayClick = null;
    rlDepositPayWxClick.setOnClickListener(null);
    rlDepositPayWxClick = null;
    btnDepositRechargeClick.setOnClickListener(null);
    btnDepositRechargeClick = null;

    super.unbind();
  }
}
