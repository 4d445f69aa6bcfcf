/*
 * Callbacks through which the coupon presenter delivers either a coupon list or an error message.
 */
package com.wang.umbrella.ui.coupon.view;

import com.wang.umbrella.base.BaseView;
import com.wang.umbrella.bean.CouponBean;

import java.util.List;

public interface CouponView extends BaseView
{

    void CouponList(List<CouponBean> obj);
    void error(String msg);
}
