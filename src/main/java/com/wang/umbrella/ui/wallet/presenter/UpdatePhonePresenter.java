/*
 * Covers changing a user's phone number: one request sends a verification code to a mobile, and
 * another submits the new mobile with a code. Both are sent through getHttpClient() and report to
 * the attached view, cast to UpdatePhoneView after a null check. updatePhone takes the code as an
 * argument, and nothing here links it to an earlier sendCode call.
 */
package com.wang.umbrella.ui.wallet.presenter;

import com.wang.umbrella.base.BasePresenter;
import com.wang.umbrella.http.HttpClientEntity;
import com.wang.umbrella.http.NetClient;
import com.wang.umbrella.http.retrofit.ResponseListener;
import com.wang.umbrella.ui.wallet.view.UpdatePhoneView;

public class UpdatePhonePresenter extends BasePresenter {

    /**
     * 发送绑定验证码
     */
    public void sendCode(String mobile) {
        // Uses the same path and parameter as AuthenticationPresenter.sendCode. Results go to
        // UpdatePhoneView's sendCodeSuccess, or to error on failure.
        getHttpClient()
                .addParams("mobile", mobile)
                .requestApi("index.php/Api/User/send")
                .setRequestType(NetClient.RequestType.POST)
                .send(new ResponseListener() {
                    @Override
                    public void onSuccess(HttpClientEntity entity) {
                        // Any non-null entity counts as success, and only its message is passed
                        // on.
                        if (entity != null) {
                            if (getView() != null) {
                                ((UpdatePhoneView) getView()).sendCodeSuccess(entity.getMsg());
                            }
                        } else {
                            if (getView() != null) ((UpdatePhoneView) getView()).error(entity.getMsg());
                        }
                    }

                    @Override
                    public void onError(HttpClientEntity entity) {
                        if (getView() != null) ((UpdatePhoneView) getView()).error(entity.getMsg());
                    }
                });

    }


    /**
     * 更换手机号
     * @param mobile 新手机
     * @param code 验证码
     */
    public void updatePhone(String mobile,String code) {
        // Sends the new mobile and code with setParamType(true). Success relays only the server
        // message through updateSuccess. Failures share the error callback with sendCode, so the
        // view cannot tell which step failed from the callback alone.
        getHttpClient()
                .setParamType(true)
                .addParams("mobile", mobile)
                .addParams("code", code)
                .requestApi("http://server.example/index.php/Api/User/h_bind")
                .setRequestType(NetClient.RequestType.POST)
                .send(new ResponseListener() {
                    @Override
                    public void onSuccess(HttpClientEntity entity) {
                        if (entity != null) {
                            if (getView() != null) {
                                ((UpdatePhoneView) getView()).updateSuccess(entity.getMsg());
                            }
                        } else {
                            if (getView() != null) ((UpdatePhoneView) getView()).error(entity.getMsg());
                        }
                    }

                    @Override
                    public void onError(HttpClientEntity entity) {
                        if (getView() != null) ((UpdatePhoneView) getView()).error(entity.getMsg());
                    }
                });

    }
}
