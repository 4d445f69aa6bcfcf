/*
 * Sends three profile requests through the HTTP client builder from BasePresenter and passes each
 * result to the attached UserInfoView. RefreshUserInfo posts to user_data and converts the reply
 * into a UserInfoBean. UpdateFaceInfo and UpdateNameInfo both target up_user_data: the face update
 * sends a multipart part by PUT, and the name update posts a "uname" parameter. Every callback
 * checks getView() for null before calling it, so a result that arrives with no view attached is
 * dropped.
 */
package com.wang.umbrella.ui.personal.presenter;

import com.google.gson.reflect.TypeToken;
import com.wang.umbrella.base.BasePresenter;
import com.wang.umbrella.bean.UserInfoBean;
import com.wang.umbrella.http.HttpClientEntity;
import com.wang.umbrella.http.NetClient;
import com.wang.umbrella.http.retrofit.ResponseListener;
import com.wang.umbrella.ui.personal.view.UserInfoView;

import okhttp3.MultipartBody;

public class UserInfoPresenter extends BasePresenter {
    /**
     * The TypeToken given to responseConvert decides what entity.getObj() holds, so the cast in
     * onSuccess depends on that line staying in step with it.
     */
    public void RefreshUserInfo(){
        getHttpClient()
                .setParamType(true)
                .requestApi("index.php/Api/User/user_data")
                .setRequestType(NetClient.RequestType.POST)
                .responseConvert(new TypeToken<UserInfoBean>(){}.getType())
                .send(new ResponseListener() {
                    @Override
                    public void onSuccess(HttpClientEntity entity) {
                        UserInfoBean obj = (UserInfoBean) entity.getObj();
                        // A success callback whose body was not converted still reaches the view,
                        // but as Error with the entity's message rather than as UserInfo.
                        if (obj != null) {
                            if (getView()!=null){
                                ((UserInfoView) getView()).UserInfo(obj);
                            }
                        }else {
                            if (getView() != null) ((UserInfoView) getView()).Error(entity.getMsg());
                        }
                    }

                    @Override
                    public void onError(HttpClientEntity entity) {
                        if (getView() != null) ((UserInfoView) getView()).Error(entity.getMsg());
                    }
                });
    }

    /**
     * No responseConvert is set here, so success is reported through faceSuccess with the server's
     * message alone and no parsed body.
     */
    public void UpdateFaceInfo(MultipartBody.Part body){
        getHttpClient()
                .setParamType(true)
                .addPart(body)
                .setRequestType(NetClient.RequestType.PUT)
                .requestApi("index.php/Api/User/up_user_data")
                .send(new ResponseListener() {
                    @Override
                    public void onSuccess(HttpClientEntity entity) {
                        if (entity!=null) {
                            if (getView()!=null){
                                ((UserInfoView)getView()).faceSuccess(entity.getMsg());
                            }
                        }else {
                            if (getView() != null) ((UserInfoView) getView()).Error(entity.getMsg());
                        }
                    }

                    @Override
                    public void onError(HttpClientEntity entity) {
                        if (getView() != null) ((UserInfoView) getView()).Error(entity.getMsg());
                    }
                });
    }

    /**
     * This sends to the same endpoint as UpdateFaceInfo but uses POST with a form parameter
     * instead of PUT with a part, and it reports success through nameSuccess.
     */
    public void UpdateNameInfo(String uname){
        getHttpClient()
                .setParamType(true)
                .addParams("uname", uname)
                .setRequestType(NetClient.RequestType.POST)
                .requestApi("index.php/Api/User/up_user_data")
                .send(new ResponseListener() {
                    @Override
                    public void onSuccess(HttpClientEntity entity) {
                        if (entity!=null) {
                            if (getView()!=null){
                                ((UserInfoView)getView()).nameSuccess(entity.getMsg());
                            }
                        }else {
                            if (getView() != null) ((UserInfoView) getView()).Error(entity.getMsg());
                        }
                    }

                    @Override
                    public void onError(HttpClientEntity entity) {
                        if (getView() != null) ((UserInfoView) getView()).Error(entity.getMsg());
                    }
                });
    }
}
