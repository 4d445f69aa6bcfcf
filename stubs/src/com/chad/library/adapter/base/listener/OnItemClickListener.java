// Stand-in for BaseRecyclerViewAdapterHelper's OnItemClickListener (not served by any reachable registry):
// an item touch listener for a RecyclerView with a BaseQuickAdapter that reports a tap on a data row
// through onSimpleItemClick(adapter, row view, position).
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class OnItemClickListener implements RecyclerView.OnItemTouchListener {
    private GestureDetector mGestureDetector;

    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(final RecyclerView rv, MotionEvent e) {
        if (mGestureDetector == null) {
            mGestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent ev) {
                    View child = rv.findChildViewUnder(ev.getX(), ev.getY());
                    if (child == null) {
                        return false;
                    }
                    RecyclerView.ViewHolder holder = rv.getChildViewHolder(child);
                    int position = holder.getAdapterPosition();
                    // Only the empty view is skipped; the library also skips header and footer
                    // rows and subtracts the header count from the position.
                    if (position == RecyclerView.NO_POSITION || holder.getItemViewType() == BaseQuickAdapter.EMPTY_VIEW) {
                        return false;
                    }
                    onSimpleItemClick((BaseQuickAdapter) rv.getAdapter(), child, position);
                    return true;
                }
            });
        }
        mGestureDetector.onTouchEvent(e);
        // Never claims the gesture, so the list still scrolls.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
