/*
 * Pull-to-refresh header with a hint text and a progress bar whose indeterminate drawable is
 * R.drawable.loading unless another is passed. getView must run before any callback, because it
 * inflates the layout and fills the fields the callbacks use. The hint switches texts as the drag
 * crosses the limit, and the bar replaces the hint while refreshing. Finishing restores the pull
 * text and hides the bar.
 */
package com.wang.umbrella.widget.pulltorefresh.container;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wang.umbrella.R;

/**
 * 描述：  默认下拉刷新
 */
public class DefaultHeader extends BaseHeader {
    private TextView headerTitle;
    private ProgressBar headerProgressbar;
    private Context context;
    private int rotationSrc;

    public DefaultHeader(Context context) {
        this(context, R.drawable.loading);
    }

    public DefaultHeader(Context context, int rotationSrc) {
        this.context = context;
        this.rotationSrc = rotationSrc;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup viewGroup) {
        // With attachToRoot true the layout is added to viewGroup and viewGroup itself is
        // returned; findViewById on it still reaches the inflated children.
        View headerView = inflater.inflate(R.layout.default_header, viewGroup, true);
        headerTitle = (TextView) headerView.findViewById(R.id.default_header_title);
        headerProgressbar = (ProgressBar) headerView.findViewById(R.id.default_header_progressbar);
        // Loads the drawable with the constructor's context, not the inflater's.
        headerProgressbar.setIndeterminateDrawable(ContextCompat.getDrawable(context, rotationSrc));
        return headerView;
    }

    @Override
    public void onPreDrag(View rootView) {

    }

    @Override
    public void onDropAnim(View rootView, int dragValue) {

    }

    @Override
    public void onLimitDes(View rootView, boolean upOrDown) {
        // True once the drag has passed the limit: releasing now refreshes.
        if (upOrDown) {
            headerTitle.setText("松开刷新");
        } else {
            headerTitle.setText("下拉刷新");
        }
    }

    @Override
    public void onStartAnim() {
        // INVISIBLE keeps each view's space, so swapping the hint and the bar leaves the header's
        // layout measurements as they were.
        headerTitle.setVisibility(View.INVISIBLE);
        headerProgressbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFinishAnim() {
        // Resets the hint, since onLimitDes may have left the release text showing from the drag.
        headerTitle.setText("下拉刷新");
        headerTitle.setVisibility(View.VISIBLE);
        headerProgressbar.setVisibility(View.INVISIBLE);
    }
}
