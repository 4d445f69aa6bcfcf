/*
 * Fetches one page of messages and reports it to the attached MessageView. MessageList sends a
 * POST with the page number as p and converts the body into a MessageBean through the TypeToken.
 * It then calls MessageList on success, or Error with the response message when conversion yields
 * null or the request fails.
 */
package com.wang.umbrella.ui.news.presenter;

import com.google.gson.reflect.TypeToken;
import com.wang.umbrella.base.BasePresenter;
import com.wang.umbrella.bean.MessageBean;
import com.wang.umbrella.http.HttpClientEntity;
import com.wang.umbrella.http.NetClient;
import com.wang.umbrella.http.retrofit.ResponseListener;
import com.wang.umbrella.ui.news.view.MessageView;

import java.lang.reflect.Type;

public class MessagePresenter extends BasePresenter {
    public void MessageList(int page) {
        // The anonymous subclass captures the generic type so the response converter can build a
        // MessageBean.
        Type type = new TypeToken<MessageBean>() {
        }.getType();
        getHttpClient().setParamType(true)
                .addParams("p", page)
                .requestApi("index.php/Api/User/getInformation")
                .setRequestType(NetClient.RequestType.POST)
                .responseConvert(type)
                .send(new ResponseListener() {
                    @Override
                    public void onSuccess(HttpClientEntity data) {

                        MessageBean obj = (MessageBean) data.getObj();
                        if (obj != null) {
                            // View calls are skipped when getView() returns null, so a response
                            // that arrives late does nothing.
                            if (getView() != null) {
                                ((MessageView) getView()).MessageList(obj);
                            }
                        } else {
                            if (getView() != null) ((MessageView) getView()).Error(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(HttpClientEntity data) {
                        if (getView() != null) ((MessageView) getView()).Error(data.getMsg());
                    }
                });
    }
}
