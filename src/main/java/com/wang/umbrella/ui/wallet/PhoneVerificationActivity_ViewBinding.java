/*
 * Binds this activity's two text fields and two buttons, searching from a root view, and sends
 * both button clicks to onViewClicked, which switches on the clicked view's id. unbind reverses
 * each step: it nulls the fields, removes the listeners and throws if it is called a second time.
 */
package com.wang.umbrella.ui.wallet;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wang.umbrella.R;
import com.wang.umbrella.base.BaseTitleActivity_ViewBinding;
import com.wang.umbrella.widget.StateButton;

public class PhoneVerificationActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private PhoneVerificationActivity target;

  /**
   * Each button view is kept so unbind can remove its click listener.
   */
  private View view2131624151;

  private View view2131624152;

  @UiThread
  public PhoneVerificationActivity_ViewBinding(PhoneVerificationActivity target) {
    // Uses the window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneVerificationActivity_ViewBinding(final PhoneVerificationActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has the wrong
    // type, with the quoted field name in the message.
    target.etPhoneVPhone = Utils.findRequiredViewAsType(source, R.id.et_phone_v_phone, "field 'etPhoneVPhone'", EditText.class);
    target.etPhoneVVcode = Utils.findRequiredViewAsType(source, R.id.et_phone_v_vcode, "field 'etPhoneVVcode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_phone_v_getcode, "field 'btnPhoneVGetcode' and method 'onViewClicked'");
    target.btnPhoneVGetcode = Utils.castView(view, R.id.btn_phone_v_getcode, "field 'btnPhoneVGetcode'", StateButton.class);
    view2131624151 = view;
    // DebouncingOnClickListener filters out rapid repeat clicks, so a double tap does not call
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_phone_v_submit, "field 'btnPhoneVSubmit' and method 'onViewClicked'");
    target.btnPhoneVSubmit = Utils.castView(view, R.id.btn_phone_v_submit, "field 'btnPhoneVSubmit'", StateButton.class);
    view2131624152 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PhoneVerificationActivity target = this.target;
    // Because target is nulled just below, a second unbind call fails this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhoneVPhone = null;
    target.etPhoneVVcode = null;
    target.btnPhoneVGetcode = null;
    target.btnPhoneVSubmit = null;

    view2131624151.setOnClickListener(null);
    view2131624151 = null;
    view2131624152.setOnClickListener(null);
    view2131624152 = null;

    // The parent's bindings are cleared last.
    super.unbind();
  }
}
