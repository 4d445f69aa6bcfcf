/*
 * Binds TripActivity's RecyclerView and SpringView by id from source, using the window's decor
 * view when no root is given. unbind nulls both fields and throws IllegalStateException if it is
 * called twice.
 */
package com.wang.umbrella.ui.trip;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.wang.umbrella.R;
import com.wang.umbrella.base.BaseTitleActivity_ViewBinding;
import com.wang.umbrella.widget.pulltorefresh.widget.SpringView;

public class TripActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private TripActivity target;

  @UiThread
  public TripActivity_ViewBinding(TripActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TripActivity_ViewBinding(TripActivity target, View source) {
    super(target, source);

    this.target = target;

    // The typed lookup fails if the id is missing or the view is not of the requested class.
    target.rvTrip = Utils.findRequiredViewAsType(source, R.id.rv_trip, "field 'rvTrip'", RecyclerView.class);
    target.svTrip = Utils.findRequiredViewAsType(source, R.id.sv_trip, "field 'svTrip'", SpringView.class);
  }

  @Override
  public void unbind() {
    TripActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind hits the check above.
    this.target = null;

    target.rvTrip = null;
    target.svTrip = null;

    super.unbind();
  }
}
