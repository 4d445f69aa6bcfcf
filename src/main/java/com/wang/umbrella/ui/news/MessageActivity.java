/*
 * Shows a paged, pull-to-refresh list of messages and opens the tapped one in MessageInfoActivity.
 * initView attaches a MessagePresenter, wires the SpringView to this activity and calls onRefresh
 * to load page 1. Pull-down resets PAGE to 1, while pull-up requests the current PAGE. Both go
 * through getList to the presenter, which answers with MessageList or Error. MessageList replaces
 * or appends adapter data depending on PAGE, then advances PAGE for the next load-more.
 */
package com.wang.umbrella.ui.news;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.wang.umbrella.R;
import com.wang.umbrella.base.BaseTitleActivity;
import com.wang.umbrella.bean.MessageBean;
import com.wang.umbrella.ui.adapter.MessageAdapter;
import com.wang.umbrella.ui.adapter.MessageItemDecoration;
import com.wang.umbrella.ui.news.presenter.MessagePresenter;
import com.wang.umbrella.ui.news.view.MessageView;
import com.wang.umbrella.widget.pulltorefresh.container.DefaultFooter;
import com.wang.umbrella.widget.pulltorefresh.container.DefaultHeader;
import com.wang.umbrella.widget.pulltorefresh.widget.SpringView;

import java.util.ArrayList;

public class MessageActivity extends BaseTitleActivity implements MessageView, SpringView.OnFreshListener {
    // Current page number for the paged message request
    private static int PAGE = 1;

    @BindView(R.id.rv_message)
    RecyclerView rvMessage;

    @BindView(R.id.sv_message)
    SpringView svMessage;
    ArrayList<MessageBean.MessageItemBean> messageItems;
    MessagePresenter messagePresenter;
    MessageAdapter messageAdapter;

    public static void newInstance(Context context) {
        Intent intent = new Intent(context, MessageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void initView() {
        setTitleLayout("消息列表", "", null);

        messagePresenter = new MessagePresenter();
        messagePresenter.attach(this);

        messageItems = new ArrayList<MessageBean.MessageItemBean>();

        rvMessage.setLayoutManager(new LinearLayoutManager(this));
        messageAdapter = new MessageAdapter(messageItems);

        // Registers this activity so that pull-down calls onRefresh and pull-up calls onLoadmore.
        svMessage.setListener(this);
        svMessage.setHeader(new DefaultHeader(this));
        svMessage.setFooter(new DefaultFooter(this));
        svMessage.setType(SpringView.Type.FOLLOW);

        rvMessage.addItemDecoration(new MessageItemDecoration());
        rvMessage.setAdapter(messageAdapter);
        rvMessage.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the tapped item from the adapter's current data at that position and
                // passes it to the detail screen.
                MessageInfoActivity.newInstance(MessageActivity.this, messageAdapter.getData().get(position));
            }
        });

        // Loads the first page as soon as the screen is set up.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        PAGE = 1;
        getList();
    }

    @Override
    public void onLoadmore() {
        getList();
    }

    @OnClick(R.id.sv_message)
    public void onViewClicked(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    public void MessageList(MessageBean bean) {
        // PAGE is read when the response arrives: page 1 replaces the list and later pages append.
        // Example: refresh requests 1 and replaces the list, so PAGE becomes 2; load-more then
        // requests 2 and appends, so PAGE becomes 3.
        if (PAGE == 1) {
            messageAdapter.setNewData(bean.getData());

        } else {
            messageAdapter.addData(bean.getData());
        }
        PAGE++;
        // Stops the header or footer animation, whichever direction triggered the load.
        svMessage.onFinishFreshAndLoad();

    }

    public void getList() {
        messagePresenter.MessageList(PAGE);
    }

    @Override
    public void Error(String msg) {
        // The null checks cover a callback that arrives after unbind, which sets both view fields
        // to null.
        if (svMessage != null) {
            svMessage.onFinishFreshAndLoad();
        }
        if (rvMessage != null) {
            // Places the empty layout in the RecyclerView's parent; it is set only on failure, not
            // when a page comes back with no items.
            messageAdapter.setEmptyView(R.layout.layout_message_empty, (ViewGroup) rvMessage.getParent());
        }
    }
}
