/*
 * Binds HomeActivity's views and click handlers on top of the base title bindings, and undoes them
 * on unbind. The constructor looks up each required view under source, checks its type and stores
 * it in the target's field. Clickable views also get a debouncing listener that forwards the click
 * to target.onViewClicked. The View fields kept here exist so unbind can detach those listeners.
 * unbind clears everything once, then calls the base unbind; a second call throws.
 */
package com.wang.umbrella.ui.home;

import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wang.umbrella.R;
import com.wang.umbrella.base.BaseTitleActivity_ViewBinding;

public class HomeActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  /**
   * Non-null from construction until unbind; null marks the bindings as already cleared.
   */
  private HomeActivity target;

  /**
   * These views are held only so unbind can remove their click listeners.
   */
  private View llTitleMsgView;
  private View rlHomeUnloginView;
  private View ivHomeShareView;
  private View llTitleMenuView;
  private View ivHomeLocationView;
  private View ivHomeRefreshView;
  private View ivHomeHelpView;
  private View ivHomeScanView;
  private View homeMapView;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // The window's decor view is the search root, so the content layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    // The base class binds BaseTitleActivity's own views before the home views are bound.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source; the description string becomes
    // part of that error.
    view = Utils.findRequiredView(source, R.id.ll_title_msg, "field 'llTitleMsg' and method 'onViewClicked'");
    // castView throws if the found view is not a FrameLayout, so a layout change of type fails
    // here.
    target.llTitleMsg = Utils.castView(view, R.id.ll_title_msg, "field 'llTitleMsg'", FrameLayout.class);
    llTitleMsgView = view;
    // The debouncing listener filters rapid repeated clicks before they reach doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All clickable views share one handler, which must tell them apart by v's id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_home_unlogin, "field 'rlHomeUnlogin' and method 'onViewClicked'");
    target.rlHomeUnlogin = Utils.castView(view, R.id.rl_home_unlogin, "field 'rlHomeUnlogin'", RelativeLayout.class);
    rlHomeUnloginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home_share, "field 'ivHomeShare' and method 'onViewClicked'");
    target.ivHomeShare = Utils.castView(view, R.id.iv_home_share, "field 'ivHomeShare'", ImageView.class);
    ivHomeShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // navView and drawerLayout are bound as fields only, with no click listener.
    target.navView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navView'", NavigationView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_title_menu, "field 'llTitleMenu' and method 'onViewClicked'");
    target.llTitleMenu = Utils.castView(view, R.id.ll_title_menu, "field 'llTitleMenu'", FrameLayout.class);
    llTitleMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.iv_home_location, "field 'ivHomeLocation' and method 'onViewClicked'");
    target.ivHomeLocation = Utils.castView(view, R.id.iv_home_location, "field 'ivHomeLocation'", ImageView.class);
    ivHomeLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home_refresh, "field 'ivHomeRefresh' and method 'onViewClicked'");
    target.ivHomeRefresh = Utils.castView(view, R.id.iv_home_refresh, "field 'ivHomeRefresh'", ImageView.class);
    ivHomeRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home_help, "field 'ivHomeHelp' and method 'onViewClicked'");
    target.ivHomeHelp = Utils.castView(view, R.id.iv_home_help, "field 'ivHomeHelp'", ImageView.class);
    ivHomeHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home_scan, "field 'ivHomeScan' and method 'onViewClicked'");
    target.ivHomeScan = Utils.castView(view, R.id.iv_home_scan, "field 'ivHomeScan'", ImageView.class);
    ivHomeScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // home_map gets a listener but no target field, so homeMapView is the only reference this
    // class keeps to it.
    view = Utils.findRequiredView(source, R.id.home_map, "method 'onViewClicked'");
    homeMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied locally so the field can be nulled before the views are cleared.
    HomeActivity target = this.target;
    // Calling unbind twice ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the bound views.
    target.llTitleMsg = null;
    target.rlHomeUnlogin = null;
    target.ivHomeShare = null;
    target.navView = null;
    target.drawerLayout = null;
    target.llTitleMenu = null;
    target.toolbar = null;
    target.ivHomeLocation = null;
    target.ivHomeRefresh = null;
    target.ivHomeHelp = null;
    target.ivHomeScan = null;

    // Each listener is removed because the anonymous listeners hold the target; the view fields
    // are then nulled too.
    llTitleMsgView.setOnClickListener(null);
    llTitleMsgView = null;
    rlHomeUnloginView.setOnClickListener(null);
    rlHomeUnloginView = null;
    ivHomeShareView.setOnClickListener(null);
    ivHomeShareView = null;
    llTitleMenuView.setOnClickListener(null);
    llTitleMenuView = null;
    ivHomeLocationView.setOnClickListener(null);
    ivHomeLocationView = null;
    ivHomeRefreshView.setOnClickListener(null);
    ivHomeRefreshView = null;
    ivHomeHelpView.setOnClickListener(null);
    ivHomeHelpView = null;
    ivHomeScanView.setOnClickListener(null);
    ivHomeScanView = null;
    homeMapView.setOnClickListener(null);
    homeMapView = null;

    // The base unbind runs last, after this class's own bindings are gone.
    super.unbind();
  }
}
