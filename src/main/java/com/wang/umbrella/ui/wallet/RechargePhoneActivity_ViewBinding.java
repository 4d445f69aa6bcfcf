/*
 * Binds RechargePhoneActivity's name and ID inputs and its verify button, and sends button clicks
 * to the no-argument onViewClicked. unbind clears those fields and the button's listener, and it
 * throws if called twice.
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

public class RechargePhoneActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private RechargePhoneActivity target;

  /**
   * Kept so unbind can remove the listener from the button.
   */
  private View btnAutoRealClick;

  @UiThread
  public RechargePhoneActivity_ViewBinding(RechargePhoneActivity target) {
    // Uses the decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargePhoneActivity_ViewBinding(final RechargePhoneActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.etAutName = Utils.findRequiredViewAsType(source, R.id.et_aut_name, "field 'etAutName'", EditText.class);
    target.etAutIdcard = Utils.findRequiredViewAsType(source, R.id.et_aut_idcard, "field 'etAutIdcard'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_auto_real, "field 'btnAutoReal' and method 'onViewClicked'");
    target.btnAutoReal = Utils.castView(view, R.id.btn_auto_real, "field 'btnAutoReal'", StateButton.class);
    btnAutoRealClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped because the handler reads the inputs directly.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RechargePhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAutName = null;
    target.etAutIdcard = null;
    target.btnAutoReal = null;

    // Detaching the listener removes the button's path back to the activity.
    btnAutoRealClick.setOnClickListener(null);
    btnAutoRealClick = null;

    super.unbind();
  }
}
