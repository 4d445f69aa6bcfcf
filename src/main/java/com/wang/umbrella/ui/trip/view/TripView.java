/*
 * Callbacks that receive either the loaded trip list or an error message from TripPresenter.
 */
package com.wang.umbrella.ui.trip.view;

import com.wang.umbrella.base.BaseView;
import com.wang.umbrella.bean.TripBean;

import java.util.List;

public interface TripView extends BaseView {
    void TripList(List<TripBean> allList);
    void   Error(String str);
}
