/*
 * Base for pull-up footers. It answers the three drag-height queries of SpringView.DragHander with
 * 0, leaving the view and the drag callbacks to subclasses.
 */
package com.wang.umbrella.widget.pulltorefresh.container;

import android.view.View;

import com.wang.umbrella.widget.pulltorefresh.widget.SpringView;

/**
 * 描述：  上拉的基类
 */
public abstract class BaseFooter implements SpringView.DragHander {
    @Override
    public int getDragMaxHeight(View backView) {
        return 0;
    }

    @Override
    public int getDragLimitHeight(View backView) {
        return 0;
    }

    @Override
    public int getDragSpringHeight(View backView) {
        return 0;
    }
}
