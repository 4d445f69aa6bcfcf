/*
 * Callbacks MessagePresenter uses: MessageList with a parsed page of messages, or Error with
 * failure text.
 */
package com.wang.umbrella.ui.news.view;

import com.wang.umbrella.base.BaseView;
import com.wang.umbrella.bean.MessageBean;

public interface MessageView extends BaseView {

    void Error(String msg);
    void MessageList(MessageBean bean);

}
