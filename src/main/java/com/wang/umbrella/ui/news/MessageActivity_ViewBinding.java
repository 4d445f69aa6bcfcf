/*
 * Connects MessageActivity's annotated fields and its click handler to views in its layout, and
 * releases them afterwards. The constructor looks up views by id under source and stores them on
 * the target. unbind clears those fields and the click listener, so the activity keeps no view
 * references once it has run.
 */
package com.wang.umbrella.ui.news;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wang.umbrella.R;
import com.wang.umbrella.base.BaseTitleActivity_ViewBinding;
import com.wang.umbrella.widget.pulltorefresh.widget.SpringView;

public class MessageActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    private MessageActivity target;

    private View svMessageView;

    @UiThread
    public MessageActivity_ViewBinding(MessageActivity target) {
        // Without an explicit root, views are searched from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageActivity_ViewBinding(final MessageActivity target, View source) {
        super(target, source);
        this.target = target;

        target.rvMessage = Utils.findRequiredViewAsType(source, R.id.rv_message, "field 'rvMessage'", RecyclerView.class);
        // A missing id fails immediately with an exception that names the field and the method.
        View view = Utils.findRequiredView(source, R.id.sv_message, "field 'svMessage' and method 'onViewClicked'");
        target.svMessage = Utils.castView(view, R.id.sv_message, "field 'svMessage'", SpringView.class);
        svMessageView = view;
        // The debouncing listener ignores further clicks until its re-enable runs on the main
        // thread, then forwards the clicked view to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        MessageActivity target = this.target;
        // Because target is cleared first, a second unbind throws instead of nulling the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvMessage = null;
        target.svMessage = null;

        // svMessageView holds the same view, so its listener can still be removed after the
        // activity's field is nulled.
        svMessageView.setOnClickListener(null);
        svMessageView = null;

        super.unbind();
    }
}
