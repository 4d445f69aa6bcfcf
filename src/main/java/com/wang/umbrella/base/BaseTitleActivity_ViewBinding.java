/*
 * ButterKnife binding that looks up the title bar layout and the title bar in the given source
 * view and assigns them to the activity's fields; unbind clears both fields.
 */
package com.wang.umbrella.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.umbrella.R;
import com.wang.umbrella.widget.TitleBar;

public class BaseTitleActivity_ViewBinding implements Unbinder {
  private BaseTitleActivity target;

  @UiThread
  public BaseTitleActivity_ViewBinding(BaseTitleActivity target) {
    // Without a source view, it searches the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseTitleActivity_ViewBinding(BaseTitleActivity target, View source) {
    this.target = target;

    target.titleBarLay = Utils.findRequiredViewAsType(source, R.id.titleBarLay, "field 'titleBarLay'", LinearLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseTitleActivity target = this.target;
    // A second unbind call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBarLay = null;
    target.titleBar = null;
  }
}
