/*
 * Fetches one page of the user's order records from the server and passes the outcome to the
 * attached TripView. The POST reply is converted through a Gson type token to a List of TripBean.
 * A non-empty list goes to TripList, while an empty or missing list and any failure both go to
 * Error with the server message.
 */
package com.wang.umbrella.ui.trip.presenter;

import com.google.gson.reflect.TypeToken;
import com.wang.umbrella.base.BasePresenter;
import com.wang.umbrella.bean.TripBean;
import com.wang.umbrella.http.HttpClientEntity;
import com.wang.umbrella.http.NetClient;
import com.wang.umbrella.http.retrofit.ResponseListener;
import com.wang.umbrella.ui.trip.view.TripView;

import java.util.List;

public class TripPresenter extends BasePresenter {

    /**
     * p is sent unchanged as the "p" request parameter, and no range check is made here.
     */
    public  void  TripList(int p){
       getHttpClient()
                .setParamType(true)
                .addParams("p",p)
                .requestApi("index.php/Api/User/get_order")
                .setRequestType(NetClient.RequestType.POST)
                .responseConvert(new TypeToken<List<TripBean>>(){}.getType())
                .send(new ResponseListener() {
                    @Override
                    public void onSuccess(HttpClientEntity entity) {
                        // This cast is unchecked and depends on responseConvert above having been
                        // given the List<TripBean> type.
                        List<TripBean> tripBeans= (List<TripBean>) entity.getObj();
                        // An empty page is reported through Error, so this path never hands
                        // TripList an empty list.
                        if (tripBeans == null || tripBeans.size() == 0){
                            // The null check skips delivery when no view is attached by the time
                            // the reply arrives.
                            if (getView() != null) ((TripView) getView()).Error(entity.getMsg());
                        }else {
                            if (getView() != null){
                                ((TripView)getView()).TripList(tripBeans);
                            }
                        }
                    }

                    @Override
                    public void onError(HttpClientEntity entity) {
                        if (getView() != null) ((TripView)getView()).Error(entity.getMsg());

                    }
                });
    }
}
