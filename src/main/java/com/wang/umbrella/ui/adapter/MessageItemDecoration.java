/*
 * Adds a 1-pixel gap below every message row, which works as a thin divider between rows.
 */
package com.wang.umbrella.ui.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class MessageItemDecoration  extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0,1);
    }
}
