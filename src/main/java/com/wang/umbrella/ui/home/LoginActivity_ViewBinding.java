/*
 * Connects LoginActivity's fields and clicks to its layout. The constructor finds each required
 * view by id in the source view, casts it to the field's type and assigns it into the activity. It
 * gives the five clickable views (code button, submit button, agreement text, QQ and WeChat icons)
 * a listener that forwards to onViewClicked. unbind reverses all of this and may run only once.
 */
package com.wang.umbrella.ui.home;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wang.umbrella.R;
import com.wang.umbrella.base.BaseTitleActivity_ViewBinding;
import com.wang.umbrella.widget.StateButton;
import com.wang.umbrella.widget.autotext.AutofitTextView;

/**
 * Extends the base binding, so super(target, source) binds BaseTitleActivity's title views before
 * these.
 */
public class LoginActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    /**
     * Becomes null in unbind and marks the binding as cleared.
     */
    private LoginActivity target;

    /**
     * Each of these holds one clickable view so unbind can detach its listener.
     */
    private View view2131624139;
    private View view2131624141;
    private View view2131624143;
    private View view2131624144;
    private View view2131624142;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // Uses the window's decor view as the root, so lookups search the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Fails with the quoted description if the id is missing from the layout or the view has
        // another type.
        target.etLoginPhone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'etLoginPhone'", EditText.class);
        // Clickable views are found and cast in two steps because the same view is both stored in
        // the field and kept here for its listener.
        view = Utils.findRequiredView(source, R.id.btn_login_getCode, "field 'btnLoginGetCode' and method 'onViewClicked'");
        target.btnLoginGetCode = Utils.castView(view, R.id.btn_login_getCode, "field 'btnLoginGetCode'", StateButton.class);
        view2131624139 = view;
        // The debouncing listener drops rapid repeat clicks, so a quick double tap calls
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The code input only needs a field, so it gets no listener.
        target.etLoginCode = Utils.findRequiredViewAsType(source, R.id.et_login_code, "field 'etLoginCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_login_submit, "field 'btnLoginSubmit' and method 'onViewClicked'");
        target.btnLoginSubmit = Utils.castView(view, R.id.btn_login_submit, "field 'btnLoginSubmit'", StateButton.class);
        view2131624141 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_logon, "field 'tvLogon' and method 'onViewClicked'");
        target.tvLogon = Utils.castView(view, R.id.tv_logon, "field 'tvLogon'", AutofitTextView.class);
        view2131624142 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_login_qq, "field 'ivLoginQq' and method 'onViewClicked'");
        target.ivLoginQq = Utils.castView(view, R.id.iv_login_qq, "field 'ivLoginQq'", ImageView.class);
        view2131624143 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_login_wx, "field 'ivLoginWx' and method 'onViewClicked'");
        target.ivLoginWx = Utils.castView(view, R.id.iv_login_wx, "field 'ivLoginWx'", ImageView.class);
        view2131624144 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy lets the field be cleared first, so a second unbind call hits the
        // exception instead of running again.
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etLoginPhone = null;
        target.btnLoginGetCode = null;
        target.etLoginCode = null;
        target.btnLoginSubmit = null;
        target.tvLogon = null;
        target.ivLoginQq = null;
        target.ivLoginWx = null;

        // Removing the listeners drops the views' references to the anonymous listeners, which
        // capture the activity.
        view2131624139.setOnClickListener(null);
        view2131624139 = null;
        view2131624141.setOnClickListener(null);
        view2131624141 = null;
        view2131624143.setOnClickListener(null);
        view2131624143 = null;
        view2131624144.setOnClickListener(null);
        view2131624144 = null;
        view2131624142.setOnClickListener(null);
        view2131624142 = null;

        // Base bindings are cleared last, after this class's own.
        super.unbind();
    }
}
