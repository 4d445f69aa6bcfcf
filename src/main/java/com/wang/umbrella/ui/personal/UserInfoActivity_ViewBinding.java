/*
 * Finds UserInfoActivity's three views in its layout, stores them in the activity's fields and
 * gives each one a click listener that forwards to onViewClicked. The binding keeps its own
 * references to those views so that unbind can remove the listeners and null every field. unbind
 * may run only once. The parent binding is set up first and cleared last.
 */
package com.wang.umbrella.ui.personal;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wang.umbrella.R;
import com.wang.umbrella.base.BaseTitleActivity_ViewBinding;

/**
 * Binds the profile's head image, name and phone and routes their clicks to onViewClicked.
 */
public class UserInfoActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private UserInfoActivity target;

  private View ivUserInfoFaceView;
  private View tvUserInfoNameView;
  private View tvUserInfoPhoneView;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Binds against the activity's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails with this message, naming the field and method, when the layout lacks
    // the id.
    view = Utils.findRequiredView(source, R.id.iv_user_info_face, "field 'ivUserInfoFace' and method 'onViewClicked'");
    target.ivUserInfoFace = Utils.castView(view, R.id.iv_user_info_face, "field 'ivUserInfoFace'", ImageView.class);
    ivUserInfoFaceView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap opens
    // only one picker or editor.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_info_name, "field 'tvUserInfoName' and method 'onViewClicked'");
    target.tvUserInfoName = Utils.castView(view, R.id.tv_user_info_name, "field 'tvUserInfoName'", TextView.class);
    tvUserInfoNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_info_phone, "field 'tvUserInfoPhone' and method 'onViewClicked'");
    target.tvUserInfoPhone = Utils.castView(view, R.id.tv_user_info_phone, "field 'tvUserInfoPhone'", TextView.class);
    tvUserInfoPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second unbind throws here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserInfoFace = null;
    target.tvUserInfoName = null;
    target.tvUserInfoPhone = null;

    // Removing the listeners means the views no longer reach the activity through these anonymous
    // listeners.
    ivUserInfoFaceView.setOnClickListener(null);
    ivUserInfoFaceView = null;
    tvUserInfoNameView.setOnClickListener(null);
    tvUserInfoNameView = null;
    tvUserInfoPhoneView.setOnClickListener(null);
    tvUserInfoPhoneView = null;

    super.unbind();
  }
}
