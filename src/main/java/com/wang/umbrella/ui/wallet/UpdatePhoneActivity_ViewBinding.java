/*
 * Connects UpdatePhoneActivity to its layout. The two EditText fields are found and cast in one
 * step. The two buttons are found, cast to StateButton and wired so that a click passes the
 * clicked view to onViewClicked. unbind clears all four activity fields and detaches both
 * listeners, then lets the base class release the title bindings. Calling it twice throws.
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

public class UpdatePhoneActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    private UpdatePhoneActivity target;
    /**
     * Holds the clicked views so unbind can remove their listeners.
     */
    private View view2131624151;
    private View view2131624152;

    @UiThread
    public UpdatePhoneActivity_ViewBinding(UpdatePhoneActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UpdatePhoneActivity_ViewBinding(final UpdatePhoneActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has another type, and names the
        // field in the message.
        target.etPhoneVPhone = Utils.findRequiredViewAsType(source, R.id.et_phone_v_phone, "field 'etPhoneVPhone'", EditText.class);
        target.etPhoneVVcode = Utils.findRequiredViewAsType(source, R.id.et_phone_v_vcode, "field 'etPhoneVVcode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_phone_v_getcode, "field 'btnPhoneVGetcode' and method 'onViewClicked'");
        target.btnPhoneVGetcode = Utils.castView(view, R.id.btn_phone_v_getcode, "field 'btnPhoneVGetcode'", StateButton.class);
        view2131624151 = view;
        // Debouncing filters taps in quick succession, which limits repeated code requests from
        // one burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the clicked view through so the activity can switch on its id.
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
        UpdatePhoneActivity target = this.target;
        // Guards against a second unbind.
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

        // Base bindings are released last, after this class's own fields.
        super.unbind();
    }
}
