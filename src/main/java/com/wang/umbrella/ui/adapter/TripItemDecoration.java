/*
 * Adds a 20-pixel gap below every trip row and leaves the other three sides at zero.
 */
package com.wang.umbrella.ui.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class TripItemDecoration  extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0,20);
    }
}
