/*
 * Binds UpdateNameActivity's text field and submit button by id and routes button clicks to
 * onViewClicked, then undoes all of this on unbind. The submit view is kept in its own field, so
 * unbind can remove the click listener after the activity's field is nulled. Lookups fail with an
 * exception naming the field if an id is absent.
 */
package com.wang.umbrella.ui.personal;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wang.umbrella.R;
import com.wang.umbrella.base.BaseTitleActivity_ViewBinding;
import com.wang.umbrella.widget.StateButton;

public class UpdateNameActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    private UpdateNameActivity target;

    private View btnUpdateSubmitView;

    @UiThread
    public UpdateNameActivity_ViewBinding(UpdateNameActivity target) {
        // Searches from the window's decor view when no root is given.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UpdateNameActivity_ViewBinding(final UpdateNameActivity target, View source) {
        super(target, source);
        this.target = target;

        target.etUpdateName = Utils.findRequiredViewAsType(source, R.id.et_update_name, "field 'etUpdateName'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.btn_update_submit, "field 'btnUpdateSubmit' and method 'onViewClicked'");
        target.btnUpdateSubmit = Utils.castView(view, R.id.btn_update_submit, "field 'btnUpdateSubmit'", StateButton.class);
        btnUpdateSubmitView = view;
        // Debouncing ignores further taps until the listener is re-enabled on the main thread,
        // which keeps a double tap from submitting twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        UpdateNameActivity target = this.target;
        // A second unbind throws because target was cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etUpdateName = null;
        target.btnUpdateSubmit = null;

        btnUpdateSubmitView.setOnClickListener(null);
        btnUpdateSubmitView = null;

        super.unbind();
    }
}
