/*
 * Callbacks for a view: submitted result text or an error message.
 */
package com.wang.umbrella.ui.home.view;

import com.wang.umbrella.base.BaseView;

public interface ReportView extends BaseView {
    void sbumitSuccess(String data);

    void error(String msg);
}
