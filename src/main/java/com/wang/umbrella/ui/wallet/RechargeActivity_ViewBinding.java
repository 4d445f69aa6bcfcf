/*
 * Wires a RechargeActivity's views to its fields and sends clicks to its onViewClicked, then
 * undoes both on unbind. The two-argument constructor looks up each view under a given root, casts
 * it, and stores it on the activity. It also keeps the clickable views in fields of its own so
 * that unbind can detach their listeners later. Construction must come before unbind, and unbind
 * may run only once.
 */
package com.wang.umbrella.ui.wallet;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wang.umbrella.R;
import com.wang.umbrella.base.BaseTitleActivity_ViewBinding;
import com.wang.umbrella.widget.StateButton;

public class RechargeActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  /**
   * Set by the constructor and cleared first in unbind. A null value here is how a second unbind
   * call is detected.
   */
  private RechargeActivity target;

  /**
   * Kept only so unbind can remove the listener set on this view. The other six Click fields serve
   * the same purpose.
   */
  private View btnRealOneClick;

  private View btnRealTwoClick;

  private View btnRealThreeClick;

  private View btnRealFourClick;

  private View rlDepositPayAlipayClick;

  private View rlDepositPayWxClick;

  private View btnDepositRechargeClick;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set when this
    // runs or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    // The base binding is set up before this class binds its own fields.
    super(target, source);

    this.target = target;

    // Reused for each clickable view: found once, then both cast into the typed field and given a
    // listener.
    View view;
    // Required lookups throw with the quoted description if the id is absent or the view has
    // another type. A layout that loses one of these views therefore fails at bind time rather
    // than later.
    target.etRealMoney = Utils.findRequiredViewAsType(source, R.id.et_real_money, "field 'etRealMoney'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_real_one, "field 'btnRealOne' and method 'onViewClicked'");
    target.btnRealOne = Utils.castView(view, R.id.btn_real_one, "field 'btnRealOne'", StateButton.class);
    btnRealOneClick = view;
    // Every clickable view shares target.onViewClicked, which has to tell them apart by the
    // clicked view's id. The debouncing listener ignores further taps until it re-enables itself,
    // which filters rapid double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_real_two, "field 'btnRealTwo' and method 'onViewClicked'");
    target.btnRealTwo = Utils.castView(view, R.id.btn_real_two, "field 'btnRealTwo'", StateButton.class);
    btnRealTwoClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_real_three, "field 'btnRealThree' and method 'onViewClicked'");
    target.btnRealThree = Utils.castView(view, R.id.btn_real_three, "field 'btnRealThree'", StateButton.class);
    btnRealThreeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_real_four, "field 'btnRealFour' and method 'onViewClicked'");
    target.btnRealFour = Utils.castView(view, R.id.btn_real_four, "field 'btnRealFour'", StateButton.class);
    btnRealFourClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The image views get no listener; only their surrounding row layouts take taps.
    target.ivDepositPayAlipay = Utils.findRequiredViewAsType(source, R.id.iv_deposit_pay_alipay, "field 'ivDepositPayAlipay'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_deposit_pay_alipay, "field 'rlDepositPayAlipay' and method 'onViewClicked'");
    target.rlDepositPayAlipay = Utils.castView(view, R.id.rl_deposit_pay_alipay, "field 'rlDepositPayAlipay'", RelativeLayout.class);
    rlDepositPayAlipayClick = view;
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
  }

  @Override
  public void unbind() {
    // Copying into a local before nulling the field lets the rest of the method clear the activity
    // while the field already marks this binding as released.
    RechargeActivity target = this.target;
    // A second unbind fails here instead of reaching the already-nulled Click fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the activity's view references lets those views be collected even if the activity
    // object lives on.
    target.etRealMoney = null;
    target.btnRealOne = null;
    target.btnRealTwo = null;
    target.btnRealThree = null;
    target.btnRealFour = null;
    target.ivDepositPayAlipay = null;
    target.rlDepositPayAlipay = null;
    target.ivDepositPayWx = null;
    target.rlDepositPayWx = null;
    target.btnDepositRecharge = null;

    // Removing each listener cuts the link from the view through the anonymous listener back to
    // the activity.
    btnRealOneClick.setOnClickListener(null);
    btnRealOneClick = null;
    btnRealTwoClick.setOnClickListener(null);
    btnRealTwoClick = null;
    btnRealThreeClick.setOnClickListener(null);
    btnRealThreeClick = null;
    btnRealFourClick.setOnClickListener(null);
    btnRealFourClick = null;
    rlDepositPayAlipayClick.setOnClickListener(null);
    rlDepositPayAlipayClick = null;
    rlDepositPayWxClick.setOnClickListener(null);
    rlDepositPayWxClick = null;
    btnDepositRechargeClick.setOnClickListener(null);
    btnDepositRechargeClick = null;

    // The base unbind runs last, after this class has released its own references.
    super.unbind();
  }
}
