/*
 * Sends account requests for identity verification, third-party login binding, verification codes
 * and profile updates, and passes each server reply to the attached view. Each public method
 * builds one request through getHttpClient() by setting parameters, an endpoint path and a method,
 * then sends it with an anonymous ResponseListener. Both onSuccess and onError cast getView() to
 * AuthenticationView after a null check, so the attached view must implement that interface. Two
 * of the four requests name a response type so that onSuccess can read a typed object from the
 * entity.
 */
package com.wang.umbrella.ui.wallet.presenter;

import com.google.gson.reflect.TypeToken;
import com.wang.umbrella.base.BasePresenter;
import com.wang.umbrella.bean.TokenBean;
import com.wang.umbrella.http.HttpClientEntity;
import com.wang.umbrella.http.NetClient;
import com.wang.umbrella.http.retrofit.ResponseListener;
import com.wang.umbrella.ui.wallet.view.AuthenticationView;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AuthenticationPresenter extends BasePresenter {


    /**
     * 实名认证
     *
     * @param name   用户姓名
     * @param cardid 身份证号
     */
    public void Real(final String name,final String cardid) {
        // Sends name and cardid as plain parameters with setParamType(true). No response type is
        // set, so success only relays the server message text.
        getHttpClient()
                .setParamType(true)
                .addParams("name", name)
                .addParams("cardid", cardid)
                .requestApi("index.php/Api/User/is_real")
                .setRequestType(NetClient.RequestType.POST)
                .send(new ResponseListener() {
                    // Each callback checks getView() for null first; when no view is attached, the
                    // result is dropped without being reported.
                    @Override
                    public void onSuccess(HttpClientEntity entity) {

                        // Any non-null entity counts as success here. The outcome reaches the view
                        // only as the message string, with no payload checked.
                        if (entity != null) {
                            if (getView() != null) {
                                ((AuthenticationView) getView()).success(entity.getMsg());
                            }
                        } else {
                            if (getView() != null) ((AuthenticationView) getView()).error(entity.getMsg());
                        }

                    }

                    @Override
                    public void onError(HttpClientEntity entity) {
                        // Client-reported failures use the same error(...) callback as the
                        // success-side fallback, so the view cannot tell the two apart by which
                        // method is called.
                        if (getView() != null) ((AuthenticationView) getView()).error(entity.getMsg());
                    }
                });

    }


    /**
     * 微信登录
     *
     * @param mobile 手机
     */
    public void WxReal(String type, String openId, final String mobile, String vcode) {
        // The openId argument is sent under the parameter name "only", alongside type, mobile and
        // vcode. This call uses setParamType(false), the opposite of Real.
        getHttpClient()
                .setParamType(false)
                .addParams("type", type)
                .addParams("only", openId)
                .addParams("mobile", mobile)
                .addParams("vcode", vcode)
                .requestApi("index.php/Api/User/treen")
                .setRequestType(NetClient.RequestType.POST)
                .responseConvert(new TypeToken<TokenBean>() {
                }.getType())
                .send(new ResponseListener() {
                    @Override
                    public void onSuccess(HttpClientEntity entity) {
                        // getObj() holds what the converter produced for the TokenBean type
                        // registered above. If the responseConvert type changes, this cast must
                        // change with it or it throws ClassCastException.
                        TokenBean obj = (TokenBean) entity.getObj();
                        // A reply without a parsed TokenBean is treated as a failure, and its
                        // message goes to error(...).
                        if (obj != null) {
                            if (getView() != null) {
                                ((AuthenticationView) getView()).UserInfo(obj);
                            }
                        } else {
                            if (getView() != null) ((AuthenticationView) getView()).error(entity.getMsg());
                        }

                    }

                    @Override
                    public void onError(HttpClientEntity entity) {
                        if (getView() != null) ((AuthenticationView) getView()).error(entity.getMsg());
                    }
                });

    }


    /**
     * 发送绑定验证码
     */
    public void sendCode(String mobile) {
        // There is no setParamType call here, so the client keeps whatever parameter mode
        // getHttpClient() returns it with. UpdatePhonePresenter.sendCode sends the same parameter
        // to the same path.
        getHttpClient()
                .addParams("mobile", mobile)
                .requestApi("index.php/Api/User/send")
                .setRequestType(NetClient.RequestType.POST)
                .send(new ResponseListener() {
                    @Override
                    public void onSuccess(HttpClientEntity entity) {
                        // Success is reported through sendCodeSuccess rather than success, so the
                        // view can handle the code-sent state separately.
                        if (entity != null) {
                            if (getView() != null) {
                                ((AuthenticationView) getView()).sendCodeSuccess(entity.getMsg());
                            }
                        } else {
                            if (getView() != null) ((AuthenticationView) getView()).error(entity.getMsg());
                        }
                    }

                    @Override
                    public void onError(HttpClientEntity entity) {
                        if (getView() != null) ((AuthenticationView) getView()).error(entity.getMsg());
                    }
                });

    }


    /**
     * 修改昵称和头像
     */
    public void updateNameAndFace(String uid, String token, String uName, MultipartBody.Part file) {

        // Each text field is wrapped in its own RequestBody with media type multipart/form-data
        // and added by name. The image goes as the prebuilt MultipartBody.Part. This request is
        // sent as PUT, while the rest of the class uses POST.
        getHttpClient()
                .setParamType(false)
                .addRequestBody("uid", RequestBody.create(MediaType.parse("multipart/form-data"), uid))
                .addRequestBody("token", RequestBody.create(MediaType.parse("multipart/form-data"), token))
                .addRequestBody("uname", RequestBody.create(MediaType.parse("multipart/form-data"), uName))
                .addPart(file)
                .setRequestType(NetClient.RequestType.PUT)
                .requestApi("index.php/Api/User/up_user_data")
                .send(new ResponseListener() {
                    @Override
                    public void onSuccess(HttpClientEntity entity) {

                        // This shares success(...) with Real, so a view that uses both must track
                        // which request it started to know what the message refers to.
                        if (entity != null) {
                            if (getView() != null) {
                                ((AuthenticationView) getView()).success(entity.getMsg());
                            }
                        } else {
                            if (getView() != null) ((AuthenticationView) getView()).error(entity.getMsg());
                        }

                    }

                    @Override
                    public void onError(HttpClientEntity entity) {
                        if (getView() != null) ((AuthenticationView) getView()).error(entity.getMsg());
                    }
                });

    }

}
