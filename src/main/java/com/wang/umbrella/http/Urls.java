/*
 * Endpoint paths for the Retrofit client. Constants without the BASE_URL prefix are relative, and
 * Retrofit resolves them against BASE_URL, the base set in HttpClient, when they are passed
 * through @Url. Constants built with BASE_URL are already absolute and are used as they are. Both
 * forms can be given to requestApi.
 */
package com.wang.umbrella.http;

/**
 * 所有http路径
 */
public class Urls {
    //基础地址
    public static final String BASE_URL = "http://server.umbrella.example/";
    /**
     * This is a separate host from BASE_URL, so a path under it can only be reached through
     * HttpClient as a full URL.
     */
    public static final String BASE_URL_IMAGE = "http://img.umbrella.example/";

    //二维码相关
    //设备所在经纬度列表
    public static final String USER_LATITUDE_LIST = "index.php/Api/Terminal/get_data";
    //首页中大接口
    public static final String HOME_RESERVATION = "index.php/Api/Terminal/reservation";
    /**
     * This is relative, so the request goes to BASE_URL followed by this path.
     */
    public static final String USER_GET_STATUS = "index.php/Api/Terminal/get_status";


    //订单相关
    public static final String USER_REWARD = BASE_URL+"index.php/Api/User/reward";
    //双付款
    public static final String USER_TWO_PAY = "index.php/Api/Terminal/two_pay";

    //帮助教程
    public static final String USER_AGREEMENT = BASE_URL+"index.php/Api/Userzhinan/zhinan";
    public static final String USER_HELP = BASE_URL + "index.php/Api/Userzhinan/index";
    //保修联系方式
    public static final String USER_REPAIR = "index.php/Api/User/repair";
    //额度说明
    public static final String USER_EXPLAIN = BASE_URL + "index.php/Api/Userzhinan/deposit";
    public static final String USER_OUT_RESERVATION = "index.php/Api/Terminal/out_reservation";
    //支付宝支付
    public static final String USER_PAY_ALIPAY = "index.php/Api/Alipay/index";
    //微信支付
    public static final String USER_PAY_WX = "index.php/Api/Weipay/index";
    //分享
    public static final String USER_SHARE = "index.php/Api/Partake/reg";
    //查看支付宝是否支付成功
    public static final String USER_PAY_ALIPAY_STATE = "index.php/Api/Alipay/get_result";
    //查看微信是否支付成功
    public static final String USER_PAY_WX_STATE = "index.php/Api/Weipay/app_look";
    public static final String USER_GET = "index.php/Api/Terminal/app_get";

    //APP版本获取
    public static final String USER_GET_VERSION=BASE_URL+"index.php/Api/User/get_version";

    //个人相关
    public static final String USER_GET_GETINFORMATION = "index.php/Api/User/getInformation";
    //是否绑定支付宝和微信
    public static final String USER_IS_TREEN = "index.php/Api/User/is_treen";
    //获取信用记录
    public static final String USER_GET_ORDER = "index.php/Api/User/get_order";
    //支付宝和微信绑定
    public static final String USER_TREEN = "index.php/Api/User/treen";
    //加密手机号
    public static final String USER_PHONE_UPDATE = BASE_URL + "index.php/Api/User/h_bind";
    public static final String USER_COUPON  = "index.php/Api/User/get_u_quan";
    //功能 ： 退款申请
    public static final String USER_MONEY_REFUND = BASE_URL + "index.php/Api/User/user_refund";

    public static final String USER_DATE = "index.php/Api/User/user_data";
    public static final String USER_DATA = "index.php/Api/User/up_user_data";
    //是否实名认证
    public static final String USER_REAL = "index.php/Api/User/is_real";

    //登录注册相关
    public static final String LOGIN_SEND_REGISTER = "index.php/Api/User/register";
    /**
     * Like the other paths without a prefix, this only resolves correctly against the BASE_URL
     * given to Retrofit.
     */
    public static final String LOGIN_SEND_CODE  = "index.php/Api/User/send";
}
