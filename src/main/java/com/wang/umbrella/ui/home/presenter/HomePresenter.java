/*
 * Sends the home screen's network requests and passes each result to a HomeView. Each method
 * builds a request on getHttpClient() by adding parameters, an endpoint path, optionally a request
 * type and a Gson target type for the reply, and then calls send with a listener. On success the
 * converted object from data.getObj() goes to the matching view method, and on error the server
 * message goes to an error method. Every callback checks getView() first, so a result that arrives
 * when there is no view is dropped silently.
 */
package com.wang.umbrella.ui.home.presenter;

import com.google.gson.reflect.TypeToken;
import com.wang.umbrella.base.BasePresenter;
import com.wang.umbrella.bean.EstimateBean;
import com.wang.umbrella.bean.LatitudeBean;
import com.wang.umbrella.bean.TokenBean;
import com.wang.umbrella.bean.UpdateVersionBean;
import com.wang.umbrella.bean.UserInfoBean;
import com.wang.umbrella.http.HttpClientEntity;
import com.wang.umbrella.http.NetClient;
import com.wang.umbrella.http.retrofit.ResponseListener;
import com.wang.umbrella.ui.home.view.HomeView;

import java.util.List;

public class HomePresenter extends BasePresenter {

    /**
     * Fetches the list of latitude entries. An empty list is handled like a failure, so the view
     * gets error(msg) rather than an empty setLathList call.
     */
    public void getLathList() {
        getHttpClient()
                .setParamType(false)
                .responseConvert(new TypeToken<List<LatitudeBean>>() {
                }.getType())
                .requestApi("index.php/Api/Terminal/get_data")
                .send(new ResponseListener() {
                    @Override
                    public void onSuccess(HttpClientEntity data) {
                        // The unchecked cast relies on the TypeToken passed to responseConvert
                        // above, so changing one means changing the other.
                        List<LatitudeBean> obj = (List<LatitudeBean>) data.getObj();
                        if (obj == null || obj.size() == 0) {
                            if (getView() != null) ((HomeView) getView()).error(data.getMsg());
                        } else {
                            if (getView() != null) {
                                ((HomeView) getView()).setLathList(obj);
                            }
                        }
                    }

                    @Override
                    public void onError(HttpClientEntity data) {
                        if (getView() != null) ((HomeView) getView()).error(data.getMsg());
                    }
                });
    }

    /**
     * Sends uid, token and eid from the token bean to the reservation endpoint and converts the
     * reply to an EstimateBean.
     */
    public void Reserve(final TokenBean tk) {
        getHttpClient()
                .addParams("uid", tk.getUid())
                .addParams("token", tk.getToken())
                .addParams("eid", tk.getEid())
                .responseConvert(new TypeToken<EstimateBean>() {
                }.getType())
                .requestApi("index.php/Api/Terminal/reservation")
                .send(new ResponseListener() {
                    @Override
                    public void onSuccess(HttpClientEntity data) {
                        EstimateBean obj = (EstimateBean) data.getObj();
                        // A successful reply without a converted object goes to EstimateError with
                        // the server message, just as a failed request does.
                        if (obj != null) {
                            if (getView() != null) {
                                ((HomeView) getView()).Estimate(obj);
                            }
                        } else {
                            if (getView() != null) ((HomeView) getView()).EstimateError(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(HttpClientEntity data) {
                        if (getView() != null) ((HomeView) getView()).EstimateError(data.getMsg());
                    }
                });
    }

    /**
     * Cancels a reservation with the same uid, token and eid. No responseConvert is set, so
     * success only passes the server's message text to outReservation.
     */
    public void unReserve(final TokenBean tk) {
        getHttpClient()
                .addParams("uid", tk.getUid())
                .addParams("token", tk.getToken())
                .addParams("eid", tk.getEid())
                .requestApi("index.php/Api/Terminal/out_reservation")
                .send(new ResponseListener() {
                    @Override
                    public void onSuccess(HttpClientEntity data) {
                        if (data != null) {
                            if (getView() != null) {
                                ((HomeView) getView()).outReservation(data.getMsg());
                            }
                        } else {
                            if (getView() != null) ((HomeView) getView()).outReservationError(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(HttpClientEntity data) {
                        if (getView() != null) ((HomeView) getView()).outReservationError(data.getMsg());
                    }
                });
    }

    /**
     * Reloads the user's data as a POST with setParamType(true), which differs from getLathList
     * and UpdateVersion. The reply is converted to a UserInfoBean.
     */
    public void RefreshUserInfo() {
        getHttpClient()
                .setParamType(true)
                .requestApi("index.php/Api/User/user_data")
                .setRequestType(NetClient.RequestType.POST)
                .responseConvert(new TypeToken<UserInfoBean>() {
                }.getType())
                .send(new ResponseListener() {
                    @Override
                    public void onSuccess(HttpClientEntity data) {
                        UserInfoBean Ub = (UserInfoBean) data.getObj();
                        if (Ub != null) {
                            if (getView() != null) {
                                ((HomeView) getView()).UserInfo(Ub);
                            }
                        } else {
                            // A missing user object uses the general error callback, not a method
                            // for user info only.
                            if (getView() != null) ((HomeView) getView()).error(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(HttpClientEntity data) {
                        if (getView() != null) ((HomeView) getView()).error(data.getMsg());
                    }
                });
    }

    /**
     * Unlike the other calls, this uses a full URL rather than a path, and it always sends type
     * "1" and the setParamType(false) setting.
     */
    public void UpdateVersion() {
        getHttpClient()
                .setParamType(false)
                .addParams("type", "1")
                .requestApi("http://update.example/index.php/Api/User/get_version")
                .setRequestType(NetClient.RequestType.POST)
                .responseConvert(new TypeToken<UpdateVersionBean>() {
                }.getType())
                .send(new ResponseListener() {
                    @Override
                    public void onSuccess(HttpClientEntity data) {
                        UpdateVersionBean Ub = (UpdateVersionBean) data.getObj();
                        if (Ub != null) {
                            if (getView() != null) {
                                ((HomeView) getView()).UpdateVersion(Ub);
                            }
                        } else {
                            if (getView() != null) ((HomeView) getView()).error(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(HttpClientEntity data) {
                        if (getView() != null) ((HomeView) getView()).error(data.getMsg());
                    }
                });
    }
}
