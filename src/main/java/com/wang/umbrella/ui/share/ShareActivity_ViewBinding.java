/*
 * Connects ShareActivity's five share icons to its fields and its click handler. The two-argument
 * constructor finds each required view by id in source, casts it to ImageView for the matching
 * field, and installs a debouncing listener that calls target.onViewClicked. The one-argument form
 * uses the window's decor view as source. unbind reverses all of this, and a second call throws
 * IllegalStateException.
 */
package com.wang.umbrella.ui.share;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wang.umbrella.R;
import com.wang.umbrella.base.BaseTitleActivity_ViewBinding;

public class ShareActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  /**
   * Set in the constructor and nulled first in unbind. That is how a repeated unbind is detected.
   */
  private ShareActivity target;

  /**
   * Views are kept here, apart from the target's fields, so unbind can still remove each listener
   * after those fields are cleared.
   */
  private View viewWx;
  private View viewWxcircle;
  private View viewQq;
  private View viewQue;
  private View viewWeibo;

  @UiThread
  public ShareActivity_ViewBinding(ShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails if the id is absent from source, and its message names the field and
    // the method that need the view.
    view = Utils.findRequiredView(source, R.id.iv_share_wx, "field 'ivShareWx' and method 'onViewClicked'");
    target.ivShareWx = Utils.castView(view, R.id.iv_share_wx, "field 'ivShareWx'", ImageView.class);
    viewWx = view;
    // All five listeners forward to the same onViewClicked, which tells the icons apart by view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_wxcircle, "field 'ivShareWxcircle' and method 'onViewClicked'");
    target.ivShareWxcircle = Utils.castView(view, R.id.iv_share_wxcircle, "field 'ivShareWxcircle'", ImageView.class);
    viewWxcircle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shareqq, "field 'ivShareqq' and method 'onViewClicked'");
    target.ivShareqq = Utils.castView(view, R.id.iv_shareqq, "field 'ivShareqq'", ImageView.class);
    viewQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_que, "field 'ivShareQue' and method 'onViewClicked'");
    target.ivShareQue = Utils.castView(view, R.id.iv_share_que, "field 'ivShareQue'", ImageView.class);
    viewQue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_weibo, "field 'ivShareWeibo' and method 'onViewClicked'");
    target.ivShareWeibo = Utils.castView(view, R.id.iv_share_weibo, "field 'ivShareWeibo'", ImageView.class);
    viewWeibo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivShareWx = null;
    target.ivShareWxcircle = null;
    target.ivShareqq = null;
    target.ivShareQue = null;
    target.ivShareWeibo = null;

    // Each listener captures target, so removing it drops the view's reference to the activity.
    viewWx.setOnClickListener(null);
    viewWx = null;
    viewWxcircle.setOnClickListener(null);
    viewWxcircle = null;
    viewQq.setOnClickListener(null);
    viewQq = null;
    viewQue.setOnClickListener(null);
    viewQue = null;
    viewWeibo.setOnClickListener(null);
    viewWeibo = null;

    // The base class bindings are released only after this class's own cleanup.
    super.unbind();
  }
}
