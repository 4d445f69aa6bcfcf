/*
 * Binds AboutActivity's service button and link text to their fields through Butter Knife and
 * sends both clicks to onViewClicked through debouncing listeners. unbind undoes all of this once.
 */
package com.wang.umbrella.ui.setting;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wang.umbrella.R;
import com.wang.umbrella.base.BaseTitleActivity_ViewBinding;
import com.wang.umbrella.widget.StateButton;

public class AboutActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private AboutActivity target;

  private View btnAboutServiceView;
  private View tvAboutLinkView;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // Without an explicit root view, the lookup searches the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    // The base title bindings are set up first, before this screen's own views.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws with this description when the id is missing from the layout, and
    // castView does the same when the view has the wrong type. A layout change therefore fails at
    // bind time, not at the first click.
    view = Utils.findRequiredView(source, R.id.btn_about_service, "field 'btnAboutService' and method 'onViewClicked'");
    target.btnAboutService = Utils.castView(view, R.id.btn_about_service, "field 'btnAboutService'", StateButton.class);
    btnAboutServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about_link, "field 'tvAboutLink' and method 'onViewClicked'");
    target.tvAboutLink = Utils.castView(view, R.id.tv_about_link, "field 'tvAboutLink'", TextView.class);
    tvAboutLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * target is cleared before anything else, so a second unbind hits the IllegalStateException.
   */
  @Override
  public void unbind() {
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAboutService = null;
    target.tvAboutLink = null;

    // The listeners hold the activity through target, so removing them keeps the views from
    // holding on to a finished screen.
    btnAboutServiceView.setOnClickListener(null);
    btnAboutServiceView = null;
    tvAboutLinkView.setOnClickListener(null);
    tvAboutLinkView = null;

    super.unbind();
  }
}
