/*
 * Loads a page of the user's coupons from the server and passes the result to the attached
 * CouponView. couponList builds a POST request with the page and type parameters and asks the
 * client to turn the response into a list of CouponBean. The callback then sends a non-empty list
 * to CouponList and sends anything else to error.
 */
package com.wang.umbrella.ui.coupon.presenter;

import com.google.gson.reflect.TypeToken;
import com.wang.umbrella.base.BasePresenter;
import com.wang.umbrella.bean.CouponBean;
import com.wang.umbrella.http.HttpClientEntity;
import com.wang.umbrella.http.NetClient;
import com.wang.umbrella.http.retrofit.ResponseListener;
import com.wang.umbrella.ui.coupon.view.CouponView;

import java.util.List;

public class CouponPresenter extends BasePresenter {

    /**
     * 我的优惠券
     */
    public void couponList(int p, int type) {
        getHttpClient()
                .setParamType(true)
                .addParams("p", p)
                .addParams("type", type)
                .requestApi("index.php/Api/User/get_u_quan")
                .setRequestType(NetClient.RequestType.POST)
                .responseConvert(new TypeToken<List<CouponBean>>() {
                }.getType())
                .send(new ResponseListener() {
                    @Override
                    public void onSuccess(HttpClientEntity object) {
                        // This unchecked cast is correct only because responseConvert above asked
                        // for a List<CouponBean>.
                        List<CouponBean> obj = (List<CouponBean>) object.getObj();
                        // A null or empty list goes to error with the server's message, so
                        // CouponList never receives an empty list.
                        if (obj != null && obj.size() != 0) {
                            // getView() may be null when the response arrives, so every view call
                            // is guarded this way.
                            if (getView() != null) {
                                ((CouponView) getView()).CouponList(obj);
                            }
                        } else {
                            if (getView() != null) ((CouponView) getView()).error(object.getMsg());
                        }
                    }

                    @Override
                    public void onError(HttpClientEntity entity) {
                        // Failures pass on only the entity's message; nothing is retried here.
                        if (getView() != null) ((CouponView) getView()).error(entity.getMsg());
                    }
                });
    }
}
