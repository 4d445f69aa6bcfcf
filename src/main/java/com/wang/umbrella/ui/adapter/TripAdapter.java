/*
 * Fills each trip_item row from a TripBean: the formatted outtime, the umbrella number label with
 * eid, the use time and the raw money text.
 */
package com.wang.umbrella.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wang.umbrella.R;
import com.wang.umbrella.bean.TripBean;
import com.wang.umbrella.util.StringUtils;

import java.util.List;

public class TripAdapter extends BaseQuickAdapter<TripBean, BaseViewHolder> {
    public TripAdapter(@Nullable List<TripBean> data) {
        super(R.layout.trip_item, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, TripBean item) {
        helper.setText(R.id.tv_trip_item_date, StringUtils.formatDate("yyyy-MM-dd HH:mm:ss",Long.parseLong(item.getOuttime())));
        helper.setText(R.id.tv_trip_item_id, "乐伞编号： "+item.getEid());
        // Integer division drops the remainder, so a time of "150" shows 2分钟. Non-numeric time
        // throws NumberFormatException.
        helper.setText(R.id.tv_trip_item_time, "用伞时间："+Integer.parseInt(item.getTime())/60+"分钟");
        helper.setText(R.id.tv_trip_item_money,item.getMoney());

    }

}
