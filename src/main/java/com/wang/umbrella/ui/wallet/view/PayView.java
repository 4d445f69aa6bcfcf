package com.wang.umbrella.ui.wallet.view;

import com.wang.umbrella.base.BaseView;
import com.wang.umbrella.bean.AliPayBean;
import com.wang.umbrella.bean.WXPayBean;

/**
 * Callbacks of PayPresenter: payment orders, their state checks and the amount to pay.
 */
public interface PayView extends BaseView {
    void WxSuccess(WXPayBean wxPayBean);

    void WxError(String str);

    void AliPaySuccess(AliPayBean aliPayBean);

    void AliPayError(String str);

    void CheckAliPaySuccess(String msg);

    void CheckAliPayError(String msg);

    void CheckWXPaySuccess(String msg);

    void CheckWXPayError(String msg);

    void PayMoneyNum(String num);

    void PayMoneyNumError(String str);
}
