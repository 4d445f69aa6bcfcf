/*
 * Shows one message's time and text. newInstance puts the item into the intent as a Parcelable
 * under "body". initView reads it back, formats createtime and shows the text, or shows a toast
 * and finishes when the intent carries no extras.
 */
package com.wang.umbrella.ui.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.wang.umbrella.R;
import com.wang.umbrella.base.BaseTitleActivity;
import com.wang.umbrella.bean.MessageBean;
import com.wang.umbrella.util.StringUtils;
import com.wang.umbrella.util.ToolToast;

public class MessageInfoActivity extends BaseTitleActivity {

    @BindView(R.id.tv_message_info_time)
    TextView tvMessageInfoTime;
    @BindView(R.id.tv_message_info_text)
    TextView tvMessageInfoText;


    /**
     * Static, so the last item shown stays set across instances until another item is opened.
     */
    private static MessageBean.MessageItemBean mMessageItemBean;

    public static void newInstance(Context context, MessageBean.MessageItemBean bean) {
        Intent intent = new Intent(context, MessageInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("body", bean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_info;
    }

    @Override
    protected void initView() {
        setTitleLayout("详情", "", null);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mMessageItemBean = bundle.getParcelable("body");
            // createtime must parse as a long; Long.parseLong throws NumberFormatException on
            // anything else, including null.
            tvMessageInfoTime.setText(StringUtils.formatDate("yyyy-MM-dd HH:mm:ss", Long.parseLong(mMessageItemBean.getCreatetime())));
            tvMessageInfoText.setText(mMessageItemBean.getText());
        } else {
            ToolToast.error("请重试");
            finish();
        }

    }

}
