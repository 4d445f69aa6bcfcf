/*
 * An activity implements these callbacks to learn whether a verification code was sent and the new
 * phone number saved, or to get the error message.
 */
package com.wang.umbrella.ui.wallet.view;

import com.wang.umbrella.base.BaseView;

/**
 * Callbacks of UpdatePhonePresenter.
 */
public interface UpdatePhoneView extends BaseView {
    void sendCodeSuccess(String msg);

    void updateSuccess(String msg);

    void error(String msg);
}
