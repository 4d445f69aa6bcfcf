/*
 * Callback contract a presenter uses to hand results back to a view: success methods receive
 * parsed beans or message strings, and the ...Error and error methods receive failure text.
 */
package com.wang.umbrella.ui.home.view;

import com.wang.umbrella.base.BaseView;
import com.wang.umbrella.bean.EstimateBean;
import com.wang.umbrella.bean.LatitudeBean;
import com.wang.umbrella.bean.UpdateVersionBean;
import com.wang.umbrella.bean.UserInfoBean;

import java.util.List;

public interface HomeView extends BaseView {

    void Estimate(EstimateBean bean);

    void setLathList(List<LatitudeBean> list);

    void UserInfo(UserInfoBean bean);

    void EstimateError(String msg);

    void outReservation(String msg);

    void outReservationError(String msg);

    void UpdateVersion(UpdateVersionBean bean);

    void error(String msg);

}
