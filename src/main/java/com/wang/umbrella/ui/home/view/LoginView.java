/*
 * Result callbacks for a view: a TokenBean on login success, text for code sending and for errors,
 * and a no-argument VTreenError.
 */
package com.wang.umbrella.ui.home.view;

import com.wang.umbrella.base.BaseView;
import com.wang.umbrella.bean.TokenBean;

public interface LoginView  extends BaseView {
    void LoginSuccess(TokenBean bean);

    void SendCodeSuccess(String msg);

    void LoginError(String msg);
    void SendCodeError(String msg);
    void VTreenError();

    void error(String msg);
}
