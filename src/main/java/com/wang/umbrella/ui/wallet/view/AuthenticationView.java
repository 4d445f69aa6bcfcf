package com.wang.umbrella.ui.wallet.view;

import com.wang.umbrella.base.BaseView;
import com.wang.umbrella.bean.TokenBean;

/**
 * Callbacks of AuthenticationPresenter: real name, third-party binding, code sending, profile.
 */
public interface AuthenticationView extends BaseView {
    void UserInfo(TokenBean tokenBean);

    void success(String msg);

    void sendCodeSuccess(String msg);

    void error(String msg);
}
