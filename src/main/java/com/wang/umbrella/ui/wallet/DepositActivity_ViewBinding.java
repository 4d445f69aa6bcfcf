/*
 * Ties DepositActivity to its layout. The constructor lets the base binding handle the title bar,
 * then finds the two money texts, the two payment-method icons and rows, and the recharge button,
 * storing each in its activity field. Clicks on both rows and the button go to the shared
 * onViewClicked along with the clicked view. unbind clears every field and listener before the
 * base class's, and a second call throws.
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

public class DepositActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private DepositActivity target;

  private View view2131624117;

  private View view2131624119;

  private View view2131624121;

  @UiThread
  public DepositActivity_ViewBinding(DepositActivity target) {
    // The decor view is used as the root, so any id in the activity window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DepositActivity_ViewBinding(final DepositActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type, so a
    // layout change fails here rather than as a later null.
    target.tvDepositMoney = Utils.findRequiredViewAsType(source, R.id.tv_deposit_money, "field 'tvDepositMoney'", TextView.class);
    target.ivDepositPayAlipay = Utils.findRequiredViewAsType(source, R.id.iv_deposit_pay_alipay, "field 'ivDepositPayAlipay'", ImageView.class);
    // Clickable rows are fetched as plain View first so one reference can be cast into the field
    // and also kept for unbind.
    view = Utils.findRequiredView(source, R.id.rl_deposit_pay_alipay, "field 'rlDepositPayAlipay' and method 'onViewClicked'");
    target.rlDepositPayAlipay = Utils.castView(view, R.id.rl_deposit_pay_alipay, "field 'rlDepositPayAlipay'", RelativeLayout.class);
    view2131624117 = view;
    // The clicked view p0 is passed on because onViewClicked tells the two rows and the button
    // apart by getId.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivDepositPayWx = Utils.findRequiredViewAsType(source, R.id.iv_deposit_pay_wx, "field 'ivDepositPayWx'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_deposit_pay_wx, "field 'rlDepositPayWx' and method 'onViewClicked'");
    target.rlDepositPayWx = Utils.castView(view, R.id.rl_deposit_pay_wx, "field 'rlDepositPayWx'", RelativeLayout.class);
    view2131624119 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The recharge button follows the same pattern, and its debouncing swallows near-simultaneous
    // repeat taps.
    view = Utils.findRequiredView(source, R.id.btn_deposit_recharge, "field 'btnDepositRecharge' and method 'onViewClicked'");
    target.btnDepositRecharge = Utils.castView(view, R.id.btn_deposit_recharge, "field 'btnDepositRecharge'", StateButton.class);
    view2131624121 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDepositMoneyDescript = Utils.findRequiredViewAsType(source, R.id.tv_deposit_money_descript, "field 'tvDepositMoneyDescript'", TextView.class);
  }

  @Override
  public void unbind() {
    DepositActivity target = this.target;
    // target acts as the bound flag, so a second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields is what makes the null checks in PayMoneyNum skip updates after unbind.
    target.tvDepositMoney = null;
    target.ivDepositPayAlipay = null;
    target.rlDepositPayAlipay = null;
    target.ivDepositPayWx = null;
    target.rlDepositPayWx = null;
    target.btnDepositRecharge = null;
    target.tvDepositMoneyDescript = null;

    // Each kept view loses its listener so it no longer refers to the activity.
    view2131624117.setOnClickListener(null);
    view2131624117 = null;
    view2131624119.setOnClickListener(null);
    view2131624119 = null;
    view2131624121.setOnClickListener(null);
    view2131624121 = null;

    // The base binding's fields are cleared last, after this class's own.
    super.unbind();
  }
}
