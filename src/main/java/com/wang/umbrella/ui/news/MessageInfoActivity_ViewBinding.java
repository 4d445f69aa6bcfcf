/*
 * Looks up the two TextViews by id when bound and clears them on unbind. The one-argument
 * constructor searches from the window's decor view. Lookups fail with an exception naming the
 * field if an id is absent. A second unbind throws because target is cleared first.
 */
package com.wang.umbrella.ui.news;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.wang.umbrella.R;
import com.wang.umbrella.base.BaseTitleActivity_ViewBinding;

public class MessageInfoActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    private MessageInfoActivity target;

    @UiThread
    public MessageInfoActivity_ViewBinding(MessageInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageInfoActivity_ViewBinding(MessageInfoActivity target, View source) {
        super(target, source);
        this.target = target;

        target.tvMessageInfoTime = Utils.findRequiredViewAsType(source, R.id.tv_message_info_time, "field 'tvMessageInfoTime'", TextView.class);
        target.tvMessageInfoText = Utils.findRequiredViewAsType(source, R.id.tv_message_info_text, "field 'tvMessageInfoText'", TextView.class);
    }

    @Override
    public void unbind() {
        MessageInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMessageInfoTime = null;
        target.tvMessageInfoText = null;

        // Releases the base class's bindings after this class's own fields are cleared.
        super.unbind();
    }
}
