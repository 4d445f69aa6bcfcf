/*
 * Default pull-up footer. getView inflates the layout and sets the progress bar's spinner
 * drawable. The drag callbacks then switch the title between "release to load more" and "load
 * more". While loading, the title is hidden and the spinner shown, and finishing restores them.
 * getView must run first, since every later callback uses the fields it sets.
 */
package com.wang.umbrella.widget.pulltorefresh.container;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wang.umbrella.R;

/**
 * 描述：  默认上拉加载
 */
public class DefaultFooter extends BaseFooter {
    private TextView footerTitle;
    private ProgressBar footerProgressbar;
    private Context context;
    private int rotationSrc;

    private RelativeLayout loading_layout;

    public DefaultFooter(Context context) {
        // Without an explicit drawable, the loading resource is used for the spinner.
        this(context,R.drawable.loading);
    }

    public DefaultFooter(Context context,int rotationSrc) {
        this.context = context;
        this.rotationSrc = rotationSrc;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup viewGroup) {
        // With attachToRoot true, inflate returns viewGroup itself, not the layout root. The
        // lookups below still find the children under it.
        View footerView = inflater.inflate(R.layout.default_footer, viewGroup, true);
        footerTitle = (TextView) footerView.findViewById(R.id.default_footer_title);
        footerProgressbar = (ProgressBar) footerView.findViewById(R.id.default_footer_progressbar);
        footerProgressbar.setIndeterminateDrawable(ContextCompat.getDrawable(context,rotationSrc));
        return footerView;
    }

    @Override
    public void onPreDrag(View rootView) {

    }

    @Override
    public void onDropAnim(View rootView, int dragValue) {

    }

    @Override
    public void onLimitDes(View rootView, boolean upOrDown) {
        // True shows "release to load more"; false reverts to "load more".
        if (upOrDown) {
            footerTitle.setText("松开加载更多");
        } else {
            footerTitle.setText("加载更多");
        }
    }

    @Override
    public void onStartAnim() {
        // INVISIBLE, unlike GONE, keeps the title's space in the layout while the spinner shows.
        footerTitle.setVisibility(View.INVISIBLE);
        footerProgressbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFinishAnim() {
        // The text is reset because onLimitDes may have left "release to load more" in place.
        footerTitle.setText("加载更多");
        footerTitle.setVisibility(View.VISIBLE);
        footerProgressbar.setVisibility(View.INVISIBLE);
    }
}
