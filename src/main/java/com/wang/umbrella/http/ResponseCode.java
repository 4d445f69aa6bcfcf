/*
 * Status codes that HttpClient compares against the JSON code field. Some names share a value:
 * ERROR_CODE and LOADMORE_CODE are both 300, and SUCCESS and SUCCESS_CODE are both 200.
 */
package com.wang.umbrella.http;

public class ResponseCode {
    //网络请求的状态码
    //加载更多
    public static final int LOADMORE_CODE = 300;
    public static final String NULL_CODE = "";
    public static final String NETWORKERROR_CODE = "";
    public static final int ERROR_CODE = 300;
    //成功
    public static final int SUCCESS = 200;
    public static final int TREENERROR = 400;
    public static final int SUCCESS_CODE = 200;
    //token过期
    public static final int TOKENOVERDUE = 301;
    //无token
    public static final int TOKENNOEXIT = 302;
    //有可使用优惠券
    public static final int COUPON_ENABLE=340;
    //无法连接HttpClient
    public static final int HTTP_CLIENT_EXCEPTION = 0;
}
