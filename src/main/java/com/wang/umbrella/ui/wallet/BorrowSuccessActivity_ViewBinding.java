/*
 * Ties BorrowSuccessActivity to its layout. The constructor lets the base binding handle the title
 * bar first. It then finds the submit button, stores it in the activity field and routes its
 * clicks to onViewClicked. unbind undoes this and may run only once.
 */
package com.wang.umbrella.ui.wallet;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wang.umbrella.R;
import com.wang.umbrella.base.BaseTitleActivity_ViewBinding;
import com.wang.umbrella.widget.StateButton;

public class BorrowSuccessActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private BorrowSuccessActivity target;

  private View view2131624094;

  @UiThread
  public BorrowSuccessActivity_ViewBinding(BorrowSuccessActivity target) {
    // With no root given, the window's decor view is searched, so any id in the activity's content
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BorrowSuccessActivity_ViewBinding(final BorrowSuccessActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and castView throws if the
    // view is not a StateButton, so a mismatch fails at bind time.
    target.btnBorrowSuccessSubmit = Utils.castView(view = Utils.findRequiredView(source, R.id.btn_borrow_success_submit, "field 'btnBorrowSuccessSubmit' and method 'onViewClicked'"), R.id.btn_borrow_success_submit, "field 'btnBorrowSuccessSubmit'", StateButton.class);
    view2131624094 = view;
    // DebouncingOnClickListener swallows near-simultaneous repeat clicks, so a quick double tap
    // calls finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BorrowSuccessActivity target = this.target;
    // target also serves as the bound flag, and null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBorrowSuccessSubmit = null;

    // Clearing the listener stops the button from holding the activity through the anonymous
    // class.
    view2131624094.setOnClickListener(null);
    view2131624094 = null;

    super.unbind();
  }
}
