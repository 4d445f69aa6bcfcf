/*
 * Binds the scan screen's views to fields of ScanActivity and sends taps on the lamp icon and the
 * text label to its onViewClicked handler, then undoes all of it in unbind. The one-argument
 * constructor binds against the activity's decor view. The two-argument one lets the base title
 * binding run first, then looks up the ZBar scanner view and the two clickable views, and a
 * missing id makes the lookup throw. unbind may run only once, and it releases the base binding
 * last.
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

public class ScanActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private ScanActivity target;

  /**
   * Kept apart from the target's typed fields so unbind can still detach the click listener after
   * those fields are nulled.
   */
  private View ivScanLampView;
  private View tvScanTextsView;

  @UiThread
  public ScanActivity_ViewBinding(ScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanActivity_ViewBinding(final ScanActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mQRCodeView = Utils.findRequiredViewAsType(source, R.id.zxingview, "field 'mQRCodeView'", ZBarView.class);
    view = Utils.findRequiredView(source, R.id.iv_scan_lamp, "field 'ivScanLamp' and method 'onViewClicked'");
    target.ivScanLamp = Utils.castView(view, R.id.iv_scan_lamp, "field 'ivScanLamp'", ImageView.class);
    ivScanLampView = view;
    // Both views use the same handler, so onViewClicked must tell them apart by the View it
    // receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_scan_texts, "field 'tvScanTexts' and method 'onViewClicked'");
    target.tvScanTexts = Utils.castView(view, R.id.tv_scan_texts, "field 'tvScanTexts'", TextView.class);
    tvScanTextsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ScanActivity target = this.target;
    // A second unbind fails loudly instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mQRCodeView = null;
    target.ivScanLamp = null;
    target.tvScanTexts = null;

    ivScanLampView.setOnClickListener(null);
    ivScanLampView = null;
    tvScanTextsView.setOnClickListener(null);
    tvScanTextsView = null;

    super.unbind();
  }
}
