/*
 * Binds ReportScanIDActivity's scanner view, torch icon and torch label. Both clickable views get
 * a debouncing listener that forwards to onViewClicked, and unbind clears the fields and the
 * listeners.
 */
package com.wang.umbrella.ui.home;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.wang.umbrella.R;
import com.wang.umbrella.base.BaseTitleActivity_ViewBinding;

public class ReportScanIDActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  /**
   * Nulled by unbind; a second call then finds it null and throws.
   */
  private ReportScanIDActivity target;

  /**
   * The icon and the label are kept here so that unbind can detach their listeners.
   */
  private View view2131624176;

  private View view2131624177;

  @UiThread
  public ReportScanIDActivity_ViewBinding(ReportScanIDActivity target) {
    // Searches the whole window, starting from the decor view, for the bound ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportScanIDActivity_ViewBinding(final ReportScanIDActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A missing or wrongly typed view makes findRequired* throw while binding, before initView
    // uses zvReportScan.
    target.zvReportScan = Utils.findRequiredViewAsType(source, R.id.zv_report_scan, "field 'zvReportScan'", ZBarView.class);
    view = Utils.findRequiredView(source, R.id.iv_report_lamp, "field 'ivReportLamp' and method 'onViewClicked'");
    target.ivReportLamp = Utils.castView(view, R.id.iv_report_lamp, "field 'ivReportLamp'", ImageView.class);
    view2131624176 = view;
    // Both listeners forward to the same onViewClicked, which toggles the torch for either view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_report_texts, "field 'tvReportTexts' and method 'onViewClicked'");
    target.tvReportTexts = Utils.castView(view, R.id.tv_report_texts, "field 'tvReportTexts'", TextView.class);
    view2131624177 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReportScanIDActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zvReportScan = null;
    target.ivReportLamp = null;
    target.tvReportTexts = null;

    // Detaching the listeners stops taps from reaching the activity after unbinding.
    view2131624176.setOnClickListener(null);
    view2131624176 = null;
    view2131624177.setOnClickListener(null);
    view2131624177 = null;

    super.unbind();
  }
}
