/*
 * Result callbacks for a view: a MacBean, borrow or unborrow success text, or an error message
 * paired with an int code.
 */
package com.wang.umbrella.ui.home.view;

import com.wang.umbrella.base.BaseView;
import com.wang.umbrella.bean.MacBean;

public interface LockView extends BaseView {
    void Mac(MacBean bean);

    void unBorrowSuccess(String msg);

    void BorrowSuccess(String msg);

    void error(String msg, int code);
}
