/*
 * Requests payment orders from the WeChat Pay and Alipay endpoints, checks each provider's order
 * status, and fetches the recharge amount, passing every result to the attached view. Each method
 * builds a single request through getHttpClient() and routes onSuccess and onError to a
 * provider-specific pair of PayView callbacks, so the view must implement PayView. The
 * order-creation and amount requests register a response type and treat a missing parsed object as
 * an error. The two status checks only relay the server message.
 */
package com.wang.umbrella.ui.wallet.presenter;

import com.google.gson.reflect.TypeToken;
import com.wang.umbrella.base.BasePresenter;
import com.wang.umbrella.bean.AliPayBean;
import com.wang.umbrella.bean.PayMoneyBean;
import com.wang.umbrella.bean.TokenBean;
import com.wang.umbrella.bean.WXPayBean;
import com.wang.umbrella.http.HttpClientEntity;
import com.wang.umbrella.http.NetClient;
import com.wang.umbrella.http.retrofit.ResponseListener;
import com.wang.umbrella.ui.wallet.view.PayView;

public class PayPresenter extends BasePresenter {

    /**
     * 获取微信支付信息
     *
     * @param body  支付说明
     * @param money 支付金额
     */
    public void WxPay(TokenBean bean, String body, String money) {
        // uid and token are read from the TokenBean, so bean must be non-null or this line throws
        // NullPointerException before any request is built.
        getHttpClient()
                .addParams("uid", bean.getUid())
                .addParams("token", bean.getToken())
                .addParams("body", body)
                .addParams("money", money)
                .requestApi("index.php/Api/Weipay/index")
                .setRequestType(NetClient.RequestType.POST)
                .responseConvert(new TypeToken<WXPayBean>() {
                }.getType())
                .send(new ResponseListener() {
                    @Override
                    public void onSuccess(HttpClientEntity entity) {
                        // The anonymous TypeToken subclass above captures WXPayBean as the
                        // response type, and getObj() is cast to match it. Keep the two in step.
                        WXPayBean obj = (WXPayBean) entity.getObj();

                        // A reply without a parsed WXPayBean goes to WxError with the server
                        // message, the same callback that onError uses.
                        if (obj != null) {
                            if (getView() != null) {
                                ((PayView) getView()).WxSuccess(obj);
                            }
                        } else {
                            if (getView() != null) ((PayView) getView()).WxError(entity.getMsg());
                        }

                    }

                    @Override
                    public void onError(HttpClientEntity entity) {
                        if (getView() != null) ((PayView) getView()).WxError(entity.getMsg());
                    }
                });

    }


    /**
     * 获取支付宝信息
     *
     * @param body  支付说明
     * @param money 支付金额
     */
    public void AliPay(TokenBean bean, String body, String money) {

        // Sends body and money with setParamType(true) and expects an AliPayBean back. Results go
        // to the AliPay-specific callbacks, so the view can tell them apart from WeChat results.
        getHttpClient()
                .setParamType(true)
                .addParams("body", body)
                .addParams("money", money)
                .requestApi("index.php/Api/Alipay/index")
                .setRequestType(NetClient.RequestType.POST)
                .responseConvert(new TypeToken<AliPayBean>() {
                }.getType())
                .send(new ResponseListener() {
                    @Override
                    public void onSuccess(HttpClientEntity entity) {
                        // As in WxPay, this cast must follow the responseConvert type. A null
                        // object is reported through AliPayError.
                        AliPayBean obj = (AliPayBean) entity.getObj();

                        if (obj != null) {
                            if (getView() != null) {
                                ((PayView) getView()).AliPaySuccess(obj);
                            }
                        } else {
                            if (getView() != null) ((PayView) getView()).AliPayError(entity.getMsg());
                        }

                    }

                    @Override
                    public void onError(HttpClientEntity entity) {
                        if (getView() != null) ((PayView) getView()).AliPayError(entity.getMsg());
                    }
                });


    }


    /**
     * 查询支付宝支付状态
     * @param order  订单号
     */
    public void CheckAliPayState(String order) {

        // Checks an Alipay order by its order number. No response type is set, so the outcome
        // reaches the view only as the message text.
        getHttpClient()
                .setParamType(true)
                .addParams("order", order)
                .requestApi("index.php/Api/Alipay/get_result")
                .setRequestType(NetClient.RequestType.POST)
                .send(new ResponseListener() {
                    @Override
                    public void onSuccess(HttpClientEntity entity) {

                        // Any non-null entity counts as success. The view receives only
                        // entity.getMsg() through CheckAliPaySuccess.
                        if (entity != null) {
                            if (getView() != null) {
                                ((PayView) getView()).CheckAliPaySuccess(entity.getMsg());
                            }
                        } else {
                            if (getView() != null) ((PayView) getView()).CheckAliPayError(entity.getMsg());
                        }

                    }

                    @Override
                    public void onError(HttpClientEntity entity) {
                        if (getView() != null) ((PayView) getView()).CheckAliPayError(entity.getMsg());
                    }
                });


    }


    /**
     * 查询微信支付状态
     * @param order  订单号
     */
    public void CheckWxPayState(String order) {

        // Mirrors CheckAliPayState against the Weipay status path and reports through the
        // CheckWXPay callbacks instead.
        getHttpClient()
                .setParamType(true)
                .addParams("order", order)
                .requestApi("index.php/Api/Weipay/app_look")
                .setRequestType(NetClient.RequestType.POST)
                .send(new ResponseListener() {
                    @Override
                    public void onSuccess(HttpClientEntity entity) {

                        if (entity != null) {
                            if (getView() != null) {
                                ((PayView) getView()).CheckWXPaySuccess(entity.getMsg());
                            }
                        } else {
                            if (getView() != null) ((PayView) getView()).CheckWXPayError(entity.getMsg());
                        }

                    }

                    @Override
                    public void onError(HttpClientEntity entity) {
                        if (getView() != null) ((PayView) getView()).CheckWXPayError(entity.getMsg());
                    }
                });


    }



    /**
     * 获取应该充值多少钱
     */
    public void CheckPayMoneyNum() {
        // Sends no parameters and uses setParamType(false). The reply is parsed as PayMoneyBean,
        // and only its getMoney() value is passed to PayMoneyNum.
        getHttpClient()
                .setParamType(false)
                .requestApi("http://server.example/index.php/Api/User/reward")
                .setRequestType(NetClient.RequestType.POST)
                .responseConvert(new TypeToken<PayMoneyBean>() {
                }.getType())
                .send(new ResponseListener() {
                    @Override
                    public void onSuccess(HttpClientEntity entity) {

                        PayMoneyBean obj = (PayMoneyBean) entity.getObj();
                        // A reply without a parsed PayMoneyBean goes to PayMoneyNumError with the
                        // server message, the same callback that onError uses.
                        if (obj != null) {
                            if (getView() != null) {
                                ((PayView) getView()).PayMoneyNum(obj.getMoney());
                            }
                        }else {
                            if (getView() != null) ((PayView) getView()).PayMoneyNumError(entity.getMsg());
                        }


                    }

                    @Override
                    public void onError(HttpClientEntity entity) {
                        if (getView() != null) ((PayView) getView()).PayMoneyNumError(entity.getMsg());
                    }
                });

    }


}
