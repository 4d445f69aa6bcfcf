/*
 * Binds ReportActivity's views in the Butter Knife way. The constructor looks up each annotated id
 * in source, casts it and stores it in the activity's field. It gives the nine clickable views a
 * DebouncingOnClickListener that forwards to onViewClicked. unbind undoes this: it nulls the
 * activity fields, removes the listeners and then calls the parent's unbind.
 */
package com.wang.umbrella.ui.home;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wang.umbrella.R;
import com.wang.umbrella.base.BaseTitleActivity_ViewBinding;
import com.wang.umbrella.widget.StateButton;

public class ReportActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  /**
   * Set by the constructor and nulled by unbind, which uses it to detect a second unbind.
   */
  private ReportActivity target;

  /**
   * Each of these fields keeps one clickable view so that unbind can remove its listener after the
   * activity fields are cleared.
   */
  private View view2131624165;

  private View view2131624166;

  private View view2131624167;

  private View view2131624168;

  private View view2131624169;

  private View view2131624170;

  private View view2131624171;

  private View view2131624173;

  private View view2131624174;

  @UiThread
  public ReportActivity_ViewBinding(ReportActivity target) {
    // Uses the window's decor view as the root to search, so every view in the activity layout can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportActivity_ViewBinding(final ReportActivity target, View source) {
    // The parent binds the title bar views first, before this class binds the report views.
    super(target, source);

    this.target = target;

    View view;
    // The two text fields are only looked up and cast; they get no click listener and so have no
    // matching view field.
    target.etReportId = Utils.findRequiredViewAsType(source, R.id.et_report_id, "field 'etReportId'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_report_scan, "field 'ivReportScan' and method 'onViewClicked'");
    target.ivReportScan = Utils.castView(view, R.id.iv_report_scan, "field 'ivReportScan'", ImageView.class);
    view2131624165 = view;
    // Every listener passes the clicked view to the single onViewClicked, which tells the views
    // apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_report_1, "field 'btnReport1' and method 'onViewClicked'");
    target.btnReport1 = Utils.castView(view, R.id.btn_report_1, "field 'btnReport1'", StateButton.class);
    view2131624166 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_report_2, "field 'btnReport2' and method 'onViewClicked'");
    target.btnReport2 = Utils.castView(view, R.id.btn_report_2, "field 'btnReport2'", StateButton.class);
    view2131624167 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_report_3, "field 'btnReport3' and method 'onViewClicked'");
    target.btnReport3 = Utils.castView(view, R.id.btn_report_3, "field 'btnReport3'", StateButton.class);
    view2131624168 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_report_4, "field 'btnReport4' and method 'onViewClicked'");
    target.btnReport4 = Utils.castView(view, R.id.btn_report_4, "field 'btnReport4'", StateButton.class);
    view2131624169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_report_5, "field 'btnReport5' and method 'onViewClicked'");
    target.btnReport5 = Utils.castView(view, R.id.btn_report_5, "field 'btnReport5'", StateButton.class);
    view2131624170 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_report_6, "field 'btnReport6' and method 'onViewClicked'");
    target.btnReport6 = Utils.castView(view, R.id.btn_report_6, "field 'btnReport6'", StateButton.class);
    view2131624171 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound between the six type buttons and the photo view, following the order of the annotated
    // fields.
    target.etReportDescript = Utils.findRequiredViewAsType(source, R.id.et_report_descript, "field 'etReportDescript'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_repotr_price, "field 'ivRepotrPrice' and method 'onViewClicked'");
    target.ivRepotrPrice = Utils.castView(view, R.id.iv_repotr_price, "field 'ivRepotrPrice'", ImageView.class);
    view2131624173 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_report_submit, "field 'btnReportSubmit' and method 'onViewClicked'");
    target.btnReportSubmit = Utils.castView(view, R.id.btn_report_submit, "field 'btnReportSubmit'", StateButton.class);
    view2131624174 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReportActivity target = this.target;
    // A second unbind throws, because the first one has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etReportId = null;
    target.ivReportScan = null;
    target.btnReport1 = null;
    target.btnReport2 = null;
    target.btnReport3 = null;
    target.btnReport4 = null;
    target.btnReport5 = null;
    target.btnReport6 = null;
    target.etReportDescript = null;
    target.ivRepotrPrice = null;
    target.btnReportSubmit = null;

    // Listeners are removed so the views no longer call into the activity after unbinding.
    view2131624165.setOnClickListener(null);
    view2131624165 = null;
    view2131624166.setOnClickListener(null);
    view2131624166 = null;
    view2131624167.setOnClickListener(null);
    view2131624167 = null;
    view2131624168.setOnClickListener(null);
    view2131624168 = null;
    view2131624169.setOnClickListener(null);
    view2131624169 = null;
    view2131624170.setOnClickListener(null);
    view2131624170 = null;
    view2131624171.setOnClickListener(null);
    view2131624171 = null;
    view2131624173.setOnClickListener(null);
    view2131624173 = null;
    view2131624174.setOnClickListener(null);
    view2131624174 = null;

    // The parent's bindings are released last, the reverse of the constructor's order.
    super.unbind();
  }
}
