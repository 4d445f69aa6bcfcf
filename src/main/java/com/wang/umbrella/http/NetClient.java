package com.wang.umbrella.http;

import com.wang.umbrella.http.retrofit.ResponseListener;

import java.lang.reflect.Type;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Builder-style request client. Every setter returns the client so calls chain, and send() runs
 * the request built so far.
 */
public abstract class NetClient {
    /**
     * HttpClient declares its own JSON_TYPE with the same value, which hides this one.
     */
    public static final String JSON_TYPE="json";
    /**
     * In HttpClient, POST sends form fields, PUT sends a multipart POST with parts and one file,
     * and GET sends query parameters.
     */
    public enum RequestType{
        POST,PUT,GET
    }
    /**
     * 设置请求方式
     * @param type
     * @return
     */
    public abstract NetClient setRequestType(RequestType type);

    /**
     * 直接设置传递类型
     * @param paramType
     * @return
     */
    public abstract NetClient setParamType(String paramType);

    /**
     * 设置是否自动添加uid和token
     * @param isToken
     * @return
     */
    public abstract NetClient setParamType(boolean isToken);

    /**
     * 请求的api
     * @param url
     * @return
     */
    public abstract NetClient requestApi(String url);

    /**
     * json数据
     * @param key
     * @return
     */
    public abstract NetClient addParams(String key);
    /**
     * form数据
     * @param key
     * @return
     */
    public abstract NetClient addParams(String key, Object value);

    /**
     * multipart表单数据
     * @param key
     * @return
     */
    public abstract NetClient addRequestBody(String key, RequestBody value);
    /**
     * 上传文件
     * @param file
     * @return
     */
    public abstract NetClient addPart( MultipartBody.Part file);

    /**
     * 默认自动转换
     * @param type
     * @return
     */
    public abstract NetClient responseConvert(Type type);

    /**
     * 指定解析关键字
     * @param objectType
     * @param jsonKey
     * @return
     */
    public abstract NetClient responseConvert(Type objectType,String jsonKey);

    /**
     * 执行连接
     */
    public abstract void send(ResponseListener listener);
}
