/*
 * Connects RefundSuccessActivity to its layout. After the base title bindings are made, the submit
 * button is found, cast to StateButton, stored on the activity and given a click listener that
 * calls onViewClicked. unbind undoes these steps and then lets the base class release its own
 * bindings.
 */
package com.wang.umbrella.ui.wallet;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wang.umbrella.R;
import com.wang.umbrella.base.BaseTitleActivity_ViewBinding;
import com.wang.umbrella.widget.StateButton;

public class RefundSuccessActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    private RefundSuccessActivity target;
    /**
     * Holds the button so unbind can detach its listener after the activity field is cleared.
     */
    private View view2131624163;

    @UiThread
    public RefundSuccessActivity_ViewBinding(RefundSuccessActivity target) {
        // Uses the window's decor view as the search root, so the whole activity layout is
        // searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RefundSuccessActivity_ViewBinding(final RefundSuccessActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // If the id is missing, this lookup throws and quotes the description in its message, so a
        // mismatched layout fails at bind time.
        view = Utils.findRequiredView(source, R.id.btn_refund_success_submit, "field 'btnRefundSuccessSubmit' and method 'onViewClicked'");
        target.btnRefundSuccessSubmit = Utils.castView(view, R.id.btn_refund_success_submit, "field 'btnRefundSuccessSubmit'", StateButton.class);
        view2131624163 = view;
        // The debouncing listener filters taps that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        RefundSuccessActivity target = this.target;
        // A second call to unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnRefundSuccessSubmit = null;

        view2131624163.setOnClickListener(null);
        view2131624163 = null;

        super.unbind();
    }
}
