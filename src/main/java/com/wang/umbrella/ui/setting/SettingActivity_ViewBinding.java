/*
 * Binds SettingActivity's seven clickable views through Butter Knife. Each view is looked up, cast
 * into the matching field and given a debouncing listener that calls onViewClicked, so a fast
 * double tap does not run a handler twice. A private copy of each view is kept for unbind, which
 * clears the activity's fields, detaches every listener and then lets the base binding clean up.
 */
package com.wang.umbrella.ui.setting;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wang.umbrella.R;
import com.wang.umbrella.base.BaseTitleActivity_ViewBinding;
import com.wang.umbrella.widget.StateButton;

public class SettingActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private SettingActivity target;

  /**
   * These copies exist because unbind nulls the activity's fields before it removes the listeners,
   * so it still needs the views themselves.
   */
  private View walletView;
  private View messageView;
  private View addressView;
  private View aboutView;
  private View exitView;
  private View msgView;
  private View locationView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // The search root defaults to the window's decor view, which covers the entire layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    // The base binding sets up the title views before these lookups run.
    super(target, source);

    this.target = target;

    View view;
    // A missing id or a view of the wrong class throws here with the field description. The screen
    // fails at bind time rather than with a null later.
    view = Utils.findRequiredView(source, R.id.rl_setting_wellet, "field 'rlSettingWellet' and method 'onViewClicked'");
    target.rlSettingWellet = Utils.castView(view, R.id.rl_setting_wellet, "field 'rlSettingWellet'", RelativeLayout.class);
    walletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_message, "field 'rlSettingMessage' and method 'onViewClicked'");
    target.rlSettingMessage = Utils.castView(view, R.id.rl_setting_message, "field 'rlSettingMessage'", RelativeLayout.class);
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_address, "field 'rlSettingAddress' and method 'onViewClicked'");
    target.rlSettingAddress = Utils.castView(view, R.id.rl_setting_address, "field 'rlSettingAddress'", RelativeLayout.class);
    addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_about, "field 'rlSettingAbout' and method 'onViewClicked'");
    target.rlSettingAbout = Utils.castView(view, R.id.rl_setting_about, "field 'rlSettingAbout'", RelativeLayout.class);
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_setting_exit, "field 'btnSettingExit' and method 'onViewClicked'");
    target.btnSettingExit = Utils.castView(view, R.id.btn_setting_exit, "field 'btnSettingExit'", StateButton.class);
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two toggle icons are bound last. initState touches them after binding, and it
    // null-checks them in case binding has been cleared.
    view = Utils.findRequiredView(source, R.id.iv_setting_msg, "field 'ivSettingMsg' and method 'onViewClicked'");
    target.ivSettingMsg = Utils.castView(view, R.id.iv_setting_msg, "field 'ivSettingMsg'", ImageView.class);
    msgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting_location, "field 'ivSettingLocation' and method 'onViewClicked'");
    target.ivSettingLocation = Utils.castView(view, R.id.iv_setting_location, "field 'ivSettingLocation'", ImageView.class);
    locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * A repeated call throws, because target is cleared on the first pass.
   */
  @Override
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlSettingWellet = null;
    target.rlSettingMessage = null;
    target.rlSettingAddress = null;
    target.rlSettingAbout = null;
    target.btnSettingExit = null;
    target.ivSettingMsg = null;
    target.ivSettingLocation = null;

    // Removing the listeners breaks the reference from each view to the activity through target.
    walletView.setOnClickListener(null);
    walletView = null;
    messageView.setOnClickListener(null);
    messageView = null;
    addressView.setOnClickListener(null);
    addressView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    exitView.setOnClickListener(null);
    exitView = null;
    msgView.setOnClickListener(null);
    msgView = null;
    locationView.setOnClickListener(null);
    locationView = null;

    // The base binding is released last, after this screen's fields and listeners are cleared.
    super.unbind();
  }
}
