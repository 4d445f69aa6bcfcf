/*
 * Global constants and mutable static fields shared across the app. They cover push broadcast
 * keys, sharing texts and app ids, and the login and verification flags that other classes read
 * and write at runtime.
 */
package com.wang.umbrella.app;

public class CommonConstant {
    /**
     * 极光推送
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.wang.umbrella.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_SUBTITLE = "subtitle";
    public static final String KEY_BODY = "body";
    /**
     * QQ分享
     */
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    /**
     * These share texts are not final, so any class may overwrite them while the app runs.
     */
    public static String SHARETITLE = "邀请好友，共享乐伞";
    public static String SHAREDESCRIPTION = "赶快呼唤小伙伴一起来共享乐伞，共享快乐吧！！！";
    public static String SHARENAME = "乐伞";
    /**
     * 微信分享
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String APP_SECRET = "YOUR_WECHAT_APP_SECRET";

    /**
     * Starts false and is set true by UmbrellaApplication.getToken when a stored token is found.
     */
    public static  boolean ISLON = false;

    //用戶token
    public static String REFRESH_TOKEN ="";

    //用户ID
    public static String USER_UID ="";

    /**
     * 根据认证状态判断是否身份认证
     */
    public static String USERSTATEIS_Y ="0";

    /**
     * 根据认证状态判断是否实名认证
     */
    public static String USERSTATEIIS_REAL ="0";

    /**
     * 根据认证状态判断是否是返佣金账户
     */
    public static String USERSTATEIS_RET ="0";

    /**
     * 根据认证状态判断是否已认证
     */
    public static String USERSTATESTATUS ="0";

    /**
     * 根据认证状态判断是否已注册
     */
    public static String USERSTATERET ="0";



    //判断App是否注册完成的状态下的返佣金账户申请完成
    public static boolean is_RET = false;

    //判断App是否注册完成的状态下的实名制申请是否已完成
    public static boolean is_STATUS = false;
}
