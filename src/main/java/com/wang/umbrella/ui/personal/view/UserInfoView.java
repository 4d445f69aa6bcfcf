/*
 * Callbacks through which UserInfoPresenter hands the screen a loaded profile, an error message,
 * or a face or name update confirmation.
 */
package com.wang.umbrella.ui.personal.view;

import com.wang.umbrella.base.BaseView;
import com.wang.umbrella.bean.UserInfoBean;

public interface UserInfoView extends BaseView{
    public void UserInfo(UserInfoBean userInfoBean);

    public void Error(String error);

    public void faceSuccess(String msg);

    public void nameSuccess(String msg);
}
