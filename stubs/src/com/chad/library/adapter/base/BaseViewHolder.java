// Stand-in for BaseRecyclerViewAdapterHelper's BaseViewHolder (not served by any reachable registry):
// a RecyclerView view holder whose setText fills a TextView of the row, as the app's adapters call it.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/**
 * Finds the view on every call; the library caches it.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }

    public BaseViewHolder setText(int viewId, CharSequence value) {
        TextView view = itemView.findViewById(viewId);
        view.setText(value);
        return this;
    }
}
