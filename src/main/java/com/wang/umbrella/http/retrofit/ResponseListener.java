/*
 * HttpClient.send calls onSuccess only for code SUCCESS_CODE and calls onError for everything
 * else.
 */
package com.wang.umbrella.http.retrofit;

import com.wang.umbrella.http.HttpClientEntity;

public interface ResponseListener {
    void onSuccess(HttpClientEntity httpClientEntity);

    void onError(HttpClientEntity httpClientEntity);
}
