/*
 * Holds its view through a weak reference, so getView returns null before attach, after dettach,
 * or once the view has been garbage collected.
 */
package com.wang.umbrella.base;

import com.wang.umbrella.http.retrofit.HttpClient;

import java.lang.ref.WeakReference;

public abstract class BasePresenter
{

    WeakReference<BaseView> viewReference = null;

    public void attach(BaseView view) {

        viewReference = new WeakReference<BaseView>(view);
    }

    public void dettach() {
        if (viewReference != null) {
            viewReference.clear();
            viewReference = null;
        }
    }

    public BaseView getView() {
        if (viewReference != null)
            return viewReference.get();
        return null;
    }

    /** 获取HttpClient */
    public HttpClient getHttpClient() {
        // Builds a new client on every call; none is cached.
        return new HttpClient();
    }
}
