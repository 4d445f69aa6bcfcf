package com.wang.umbrella.http;

/**
 * One reply as HttpClient hands it to a ResponseListener: the request's url, the reply's code
 * and msg, obj (the converted "data" or other key asked for, or the raw text when no type was
 * asked for) and data (the raw text of a reply outside code 200).
 */
public class HttpClientEntity {
    private String url;
    private int code;
    private String msg;
    private Object obj;
    private String data;

    public void setUrl(String url) {
        this.url = url;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    public void setData(String data) {
        this.data = data;
    }
}
