/*
 * Runs the login requests and reports to a LoginView. sendCode posts a mobile number, and Login
 * posts the number with its verification code and converts the reply to a TokenBean. v_treen posts
 * a type and an "only" value to a separate check endpoint and ends in the same LoginSuccess or
 * LoginError callbacks. A reply code of 400 from that check goes to VTreenError instead.
 */
package com.wang.umbrella.ui.home.presenter;

import com.google.gson.reflect.TypeToken;
import com.wang.umbrella.base.BasePresenter;
import com.wang.umbrella.bean.TokenBean;
import com.wang.umbrella.http.HttpClientEntity;
import com.wang.umbrella.http.NetClient;
import com.wang.umbrella.http.retrofit.ResponseListener;
import com.wang.umbrella.ui.home.view.LoginView;

public class LoginPersenter extends BasePresenter {
    /**
     * Posts the phone number as "mobile". There is no response conversion, so success gives only
     * the server's message to SendCodeSuccess.
     */
    public void sendCode(String phone) {
        getHttpClient()
                .addParams("mobile", phone)
                .requestApi("index.php/Api/User/send")
                .setRequestType(NetClient.RequestType.POST)
                .send(new ResponseListener() {
                    @Override
                    public void onSuccess(HttpClientEntity data) {
                        if (data != null) {
                            if (getView() != null) {
                                ((LoginView) getView()).SendCodeSuccess(data.getMsg());
                            }
                        } else {
                            if (getView() != null) ((LoginView) getView()).SendCodeError(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(HttpClientEntity data) {
                        if (getView() != null) ((LoginView) getView()).SendCodeError(data.getMsg());
                    }
                });
    }

    /**
     * The number and code go to the register endpoint. A reply without a converted token is
     * treated as a login failure with the server message.
     */
    public void Login(String phone, String vcode) {
        getHttpClient()
                .addParams("mobile", phone)
                .addParams("vcode", vcode)
                .requestApi("index.php/Api/User/register")
                .setRequestType(NetClient.RequestType.POST)
                .responseConvert(new TypeToken<TokenBean>() {
                }.getType())
                .send(new ResponseListener() {
                    @Override
                    public void onSuccess(HttpClientEntity data) {
                        TokenBean tk = (TokenBean) data.getObj();
                        if (tk != null) {
                            if (getView() != null) {
                                ((LoginView) getView()).LoginSuccess(tk);
                            }
                        } else {
                            if (getView() != null) ((LoginView) getView()).LoginError(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(HttpClientEntity data) {
                        if (getView() != null) ((LoginView) getView()).LoginError(data.getMsg());
                    }
                });
    }

    /**
     * Uses the same TokenBean conversion and LoginSuccess path as Login, so a token from this
     * check and one from a code login reach the view the same way.
     */
    public void v_treen(String type, String only) {
        getHttpClient()
                .addParams("only", only)
                .addParams("type", type)
                .requestApi("index.php/Api/User/is_treen")
                .setRequestType(NetClient.RequestType.POST)
                .responseConvert(new TypeToken<TokenBean>() {
                }.getType())
                .send(new ResponseListener() {
                    @Override
                    public void onSuccess(HttpClientEntity data) {
                        // The code is checked before the object, so a 400 reply goes to
                        // VTreenError even if it also carries a token.
                        if (data.getCode() == 400) {
                            if (getView() != null) ((LoginView) getView()).VTreenError();
                        } else {
                            TokenBean tk = (TokenBean) data.getObj();
                            if (tk != null) {
                                if (getView() != null) {
                                    ((LoginView) getView()).LoginSuccess(tk);
                                }
                            } else {
                                if (getView() != null) ((LoginView) getView()).LoginError(data.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(HttpClientEntity data) {
                        // When the error entity is null, no view callback runs at all, and the
                        // caller hears nothing.
                        if (data != null) {
                            if (data.getCode() == 400) {
                                if (getView() != null) ((LoginView) getView()).VTreenError();
                            } else {
                                if (getView() != null) ((LoginView) getView()).LoginError(data.getMsg());
                            }
                        }
                    }
                });
    }
}
