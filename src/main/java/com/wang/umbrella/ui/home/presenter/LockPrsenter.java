/*
 * Sends the device-lock requests for one terminal id (eid) and reports the results to a LockView.
 * geMac reads a terminal's status as a MacBean, and Borrow and unBorrow send the eid with the
 * coordinates. Both of those report only the server's message on success. Every failure goes to
 * error(msg, code), so the view receives the server's code together with its text.
 */
package com.wang.umbrella.ui.home.presenter;

import com.google.gson.reflect.TypeToken;
import com.wang.umbrella.base.BasePresenter;
import com.wang.umbrella.bean.MacBean;
import com.wang.umbrella.http.HttpClientEntity;
import com.wang.umbrella.http.retrofit.ResponseListener;
import com.wang.umbrella.ui.home.view.LockView;

public class LockPrsenter extends BasePresenter {

    /**
     * Queries the status endpoint for the given eid and passes the converted MacBean to Mac.
     */
    public void geMac(String eid) {
        getHttpClient()
                .setParamType(true)
                .addParams("eid", eid)
                .responseConvert(new TypeToken<MacBean>() {
                }.getType())
                .requestApi("index.php/Api/Terminal/get_status")
                .send(new ResponseListener() {
                    @Override
                    public void onSuccess(HttpClientEntity data) {
                        MacBean mac = (MacBean) data.getObj();
                        if (mac != null) {
                            if (getView() != null) {
                                ((LockView) getView()).Mac(mac);
                            }
                        } else {
                            // A reply without a converted object still passes its code, so the
                            // view can handle different failures in different ways.
                            if (getView() != null) ((LockView) getView()).error(data.getMsg(), data.getCode());
                        }
                    }

                    @Override
                    public void onError(HttpClientEntity data) {
                        if (getView() != null) ((LockView) getView()).error(data.getMsg(), data.getCode());
                    }
                });
    }


    /**
     * latitude is sent as "n" and longitude as "e".
     */
    public void Borrow(String eid, double latitude, double longitude) {
        // No responseConvert is set, so the reply carries no typed object and BorrowSuccess gets
        // only the message.
        getHttpClient()
                .setParamType(true)
                .addParams("eid", eid)//绑定的eid
                .addParams("n", latitude)//纬度
                .addParams("e", longitude)
                .requestApi("index.php/Api/Terminal/app_get")
                .send(new ResponseListener() {
                    @Override
                    public void onSuccess(HttpClientEntity data) {
                        if (data != null) {
                            if (getView() != null) {
                                ((LockView) getView()).BorrowSuccess(data.getMsg());
                            }
                        } else {
                            if (getView() != null) ((LockView) getView()).error(data.getMsg(), data.getCode());
                        }
                    }

                    @Override
                    public void onError(HttpClientEntity data) {
                        if (getView() != null) ((LockView) getView()).error(data.getMsg(), data.getCode());
                    }
                });
    }

    /**
     * Sends the eid under the key "power" rather than "eid", together with a fixed "cay" value of
     * 3 and the same "n" and "e" coordinate keys as Borrow.
     */
    public void unBorrow(String eid, double latitude, double longitude) {
        getHttpClient()
                .setParamType(true)
                .addParams("cay", 3)
                .addParams("n", latitude)//纬度
                .addParams("e", longitude)
                .addParams("power", eid)//绑定的eid
                .requestApi("index.php/Api/Terminal/two_pay")
                .send(new ResponseListener() {
                    @Override
                    public void onSuccess(HttpClientEntity data) {
                        if (data != null) {
                            if (getView() != null) {
                                ((LockView) getView()).unBorrowSuccess(data.getMsg());
                            }
                        } else {
                            if (getView() != null) ((LockView) getView()).error(data.getMsg(), data.getCode());
                        }
                    }

                    @Override
                    public void onError(HttpClientEntity data) {
                        if (getView() != null) ((LockView) getView()).error(data.getMsg(), data.getCode());
                    }
                });
    }


}
