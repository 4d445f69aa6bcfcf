/*
 * Fills each message_item row from a MessageItemBean, setting its text, title and a time label
 * built by DateTimeUtil from the creation time.
 */
package com.wang.umbrella.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wang.umbrella.R;
import com.wang.umbrella.bean.MessageBean;
import com.wang.umbrella.util.DateTimeUtil;

import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<MessageBean.MessageItemBean, BaseViewHolder> {
    public MessageAdapter(@Nullable List<MessageBean.MessageItemBean> data) {
        super(R.layout.message_item, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean.MessageItemBean item) {
        helper.setText(R.id.tv_message_item_text, item.getText());
        // createtime must parse as a long, or NumberFormatException is thrown. It is turned back
        // into a string before DateTimeUtil gets it.
        helper.setText(R.id.tv_message_item_time,  DateTimeUtil.getTimeStateNew(Long.parseLong(item.getCreatetime())+""));
        helper.setText(R.id.tv_message_item_title,item.getTitle());
    }

}
