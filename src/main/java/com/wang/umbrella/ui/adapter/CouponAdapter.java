/*
 * Fills each coupon_item row from a CouponBean through the row's view holder. end_time is read as
 * a long and formatted as a date, money is shown as its raw text, and the title is money cut to a
 * whole number plus 元优惠券. For example, "5.80" gives the title 5元优惠券.
 */
package com.wang.umbrella.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wang.umbrella.R;
import com.wang.umbrella.bean.CouponBean;
import com.wang.umbrella.util.StringUtils;
import com.wang.umbrella.widget.autotext.AutofitTextView;

import java.util.List;

public class CouponAdapter extends BaseQuickAdapter<CouponBean, BaseViewHolder> {
    public CouponAdapter(@Nullable List<CouponBean> data) {
        super(R.layout.coupon_item, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, CouponBean item) {
        // Long.parseLong throws NumberFormatException if end_time is not a whole number, so the
        // row fails to bind.
        helper.setText(R.id.tv_coupon_time, StringUtils.formatDate("yyyy-MM-dd HH:mm:ss",Long.parseLong(item.getEnd_time())));
        helper.setText(R.id.tv_coupon_money,item.getMoney());
        // The cast to int drops the fraction rather than rounding, and a non-numeric money string
        // throws NumberFormatException.
        helper.setText(R.id.tv_coupon_title,(int)Double.parseDouble(item.getMoney())+"元优惠券");

    }

    /**
     * These fields are filled by CouponAdapter_ViewBinding. convert writes through the holder and
     * does not read them.
     */
    @BindView(R.id.tv_coupon_money)
    AutofitTextView tvCouponMoney;
    @BindView(R.id.tv_coupon_title)
    TextView tvCouponTitle;
    @BindView(R.id.tv_coupon_time)
    TextView tvCouponTime;
}
