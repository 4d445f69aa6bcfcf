/*
 * Binds TripInfoActivity's phone text, countdown, id text, share button and map by id from source,
 * with the window's decor view as the default source. The id text and the share button also get
 * debouncing click listeners that forward to target.onViewClicked. unbind nulls all five fields,
 * removes both listeners, and throws IllegalStateException if it is called a second time.
 */
package com.wang.umbrella.ui.trip;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.amap.api.maps.MapView;
import com.wang.umbrella.R;
import com.wang.umbrella.base.BaseTitleActivity_ViewBinding;
import com.wang.umbrella.widget.StateButton;

public class TripInfoActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private TripInfoActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the target's
   * fields are nulled.
   */
  private View viewTripInfoId;
  private View viewBtnShare;

  @UiThread
  public TripInfoActivity_ViewBinding(TripInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TripInfoActivity_ViewBinding(final TripInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvTripInfoPhone = Utils.findRequiredViewAsType(source, R.id.tv_trip_info_phone, "field 'tvTripInfoPhone'", TextView.class);
    // The typed lookup fails if the view is missing or is not a CountdownView.
    target.tvTripInfoTime = Utils.findRequiredViewAsType(source, R.id.tv_trip_info_time, "field 'tvTripInfoTime'", CountdownView.class);
    view = Utils.findRequiredView(source, R.id.tv_trip_info_id, "field 'tvTripInfoId' and method 'onViewClicked'");
    target.tvTripInfoId = Utils.castView(view, R.id.tv_trip_info_id, "field 'tvTripInfoId'", TextView.class);
    viewTripInfoId = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_trip_info_share, "field 'btnTripInfoShare' and method 'onViewClicked'");
    target.btnTripInfoShare = Utils.castView(view, R.id.btn_trip_info_share, "field 'btnTripInfoShare'", StateButton.class);
    viewBtnShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The map is bound without a listener and only needs its type checked.
    target.mapTrip = Utils.findRequiredViewAsType(source, R.id.map_trip, "field 'mapTrip'", MapView.class);
  }

  @Override
  public void unbind() {
    TripInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind is caught by the check above.
    this.target = null;

    target.tvTripInfoPhone = null;
    target.tvTripInfoTime = null;
    target.tvTripInfoId = null;
    target.btnTripInfoShare = null;
    target.mapTrip = null;

    // Both listeners capture target, so removing them drops the views' references to the activity.
    viewTripInfoId.setOnClickListener(null);
    viewTripInfoId = null;
    viewBtnShare.setOnClickListener(null);
    viewBtnShare = null;

    super.unbind();
  }
}
