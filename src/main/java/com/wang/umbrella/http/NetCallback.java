package com.wang.umbrella.http;

/**
 * Api接口请求回调
 */

public interface NetCallback<T> {
    /**
     * 请求成功
     */
    void onSuccess(T result);

    /**
     * 请求异常
     */
    void onFail(String errorMsg);
}
