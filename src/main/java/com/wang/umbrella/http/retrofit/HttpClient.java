/*
 * Implements NetClient on Retrofit and OkHttp. Callers chain setters on one instance, usually the
 * shared one from getInstance, to choose the method, path, parameters and response type, and then
 * call send. send builds a form POST, a multipart upload or a GET, adds uid and token to the first
 * two when isToken is set, and enqueues the call. The response is parsed on an io thread from its
 * JSON code, msg and data fields into an HttpClientEntity, which is then handed to the
 * ResponseListener on the main thread. Because the builder state lives in instance fields, one
 * request must be configured and sent before the next is begun.
 */
package com.wang.umbrella.http.retrofit;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.wang.umbrella.app.CommonConstant;
import com.wang.umbrella.bean.event.ExitEvent;
import com.wang.umbrella.http.HttpClientEntity;
import com.wang.umbrella.http.NetClient;
import com.wang.umbrella.http.ResponseCode;
import com.wang.umbrella.http.Urls;
import com.wang.umbrella.util.JsonConvert;
import com.wang.umbrella.util.ToolNetwork;

import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class HttpClient extends NetClient {
    //post请求的路径
    String url;

    /**
     * Form field name under which addParams(String) stores its single value.
     */
    private static final String JSON_KEY="jsonKey";
    /**
     * Has the same value as NetClient.JSON_TYPE and hides it inside this class.
     */
    public static final String JSON_TYPE="json";
    /**
     * Static, so every instance shares one Retrofit; each run of the no-arg constructor replaces
     * it.
     */
    private static Retrofit mRetrofit;

    public HttpClient() {
        // The scalars converter is added before Gson, and Retrofit uses the first factory that
        // accepts a type. So Call<String> bodies arrive as raw strings for the manual JSON parsing
        // in send.
        mRetrofit = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .client(new OkHttpClient.Builder()
                        .connectTimeout(1000, TimeUnit.SECONDS)
                        .readTimeout(1000, TimeUnit.SECONDS)
                        .writeTimeout(1000, TimeUnit.SECONDS)
                        .build())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * This constructor does not build mRetrofit, so send works on such an instance only after the
     * no-arg constructor has run, for example through getInstance.
     */
    public HttpClient(String url) {
        this.url = url;
    }

    /**
     * volatile plus the second null check inside the lock mean that concurrent first calls create
     * only one instance.
     */
    private static volatile HttpClient singleton;
    //单例构造
    public static HttpClient getInstance() {
        if(singleton==null) {
            synchronized(HttpClient.class) {
                if (singleton == null) {
                    singleton = new HttpClient();
                }
            }
        }
        return singleton;
    }

    //参数表
    Map<String, Object> params = new HashMap<>();
    //请求方式
    private RequestType defaultRequestType = RequestType.POST;

    @Override
    public NetClient setRequestType(RequestType type) {
        // The request type persists after send, so a later request on the shared instance keeps
        // this method unless it is set again.
        this.defaultRequestType = type;
        return this;
    }
    private String paramType;
    @Override
    public NetClient setParamType(String paramType) {
        this.paramType =paramType;
        return this;
    }
    /**
     * Defaults to true. While it is set, POST and PUT requests get uid and token added at send
     * time; GET never does.
     */
    private boolean isToken=true;
    @Override
    public NetClient setParamType(boolean isToken) {
        this.isToken =isToken;
        return this;
    }
    @Override
    public NetClient requestApi(String url) {
        this.url = url;
        return this;
    }

    private String jsonKey;
    @Override
    public NetClient addParams(String key) {
        // Clearing first drops any earlier form pairs. The request then carries only this value
        // under the jsonKey field, plus uid and token if send adds them.
        params.clear();
        params.put(JSON_KEY,key);
        return this;
    }
    @Override
    public NetClient addParams(String key, Object value) {
        // Writes into the same map as addParams(String); a repeated key overwrites the earlier
        // value.
        params.put(key,value);
        return this;
    }

    private Map<String, RequestBody> parts = new HashMap<>();
    @Override
    public NetClient addRequestBody(String key ,RequestBody value) {
       parts.put(key,value);
        return this;
    }

    /**
     * Only one file part is kept; a second addPart replaces the first.
     */
    private MultipartBody.Part part;
    @Override
    public NetClient addPart(MultipartBody.Part file) {
        this.part=file;
        return this;
    }

    Type objectType;

    @Override
    public NetClient responseConvert(Type objectType) {
        // Passing null as the key makes send read the result from the data field.
        responseConvert(objectType,null);
        return this;
    }

    @Override
    public NetClient responseConvert(Type objectType, String jsonKey) {
        this.objectType = objectType;
        this.jsonKey=jsonKey;
        return this;
    }
    private String token = "";
    @Override
    public void send(ResponseListener listener) {
        RetrofitService service = mRetrofit.create(RetrofitService.class);
        // Stays null on the offline PUT path, which skips the enqueue below.
        Call<String> call = null;
        switch (defaultRequestType) {
            case POST:
                // uid and token are read from CommonConstant at send time, so a change to them
                // affects the next request.
                if(isToken){//添加token和uid
                    params.put("uid",CommonConstant.USER_UID);
                    params.put("token",CommonConstant.REFRESH_TOKEN);
                }
                call = service.requestPost(url, params);
                break;
            case PUT:
                if(isToken){//添加token和uid
                    // For uploads, uid and token travel as multipart text parts instead of form
                    // fields.
                    parts.put("uid",RequestBody.create(MediaType.parse("multipart/form-data"), CommonConstant.USER_UID));
                    parts.put("token",RequestBody.create(MediaType.parse("multipart/form-data"), CommonConstant.REFRESH_TOKEN));

                }
                // Only this branch checks connectivity first. When offline, the listener gets
                // onError synchronously on the calling thread with ERROR_CODE, and no request is
                // made.
                if (!ToolNetwork.checkNetwork()){
                    HttpClientEntity entity = new HttpClientEntity();
                    entity.setCode(ResponseCode.ERROR_CODE);
                    entity.setMsg("网络连接错误");
                    listener.onError(entity);
                    break;
                }
                // PUT is sent through requestPut, which is a multipart POST of the parts map plus
                // the single file part.
                call = service.requestPut(url,parts,part);
                break;
            case GET:
                // GET sends params as the query string and adds no uid or token.
                call = service.requestGET(url, params);
                break;
        }
        if (call != null) {
            call.enqueue(new Callback<String>() {
                // A fresh entity is created per request and filled in by whichever callback path
                // runs.
                HttpClientEntity httpClientEntity = new HttpClientEntity();
                //本次请求的路径和解析方式，下一个请求会改写字段
                String url = HttpClient.this.url;
                Type objectType = HttpClient.this.objectType;
                String jsonKey = HttpClient.this.jsonKey;

                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // Parsing runs on an io thread and the result is delivered on the main thread.
                    // Any exception thrown inside this block, such as from reading errorBody, is
                    // routed to the observer's onError.
                    Observable.create((ObservableOnSubscribe<HttpClientEntity>) emitter -> {

                        httpClientEntity.setUrl(url);
                        // 参数中含有token，不写入日志
                        Logger.d(url+response.code());
                        // Only HTTP 200 reaches the business-code switch. The listener's choice
                        // later depends on the parsed JSON code, not on the HTTP status.
                        if (response.code() == 200) {//数据返回都在200里（除了验证的身份）
                            //一级判断code
                            String jsonResult = response.body();
                            Logger.json(jsonResult);
                            // code and msg are read from the body before the empty check below.
                            int code = (int) JsonConvert.analysisJson(jsonResult, new TypeToken<Integer>() {
                            }.getType(), "code");
                            String msg = (String) JsonConvert.analysisJson(jsonResult, new TypeToken<String>() {
                            }.getType(), "msg");
                            if (!TextUtils.isEmpty(jsonResult)) {
                                switch (code) {
                                    case ResponseCode.SUCCESS_CODE:
//                                        二级判断data
                                        if (objectType != null) {//如果解析Object类型的
                                            // Example: after responseConvert(type), jsonKey is
                                            // null, so for a body whose code is 200 the value
                                            // under data is converted to type.
                                            // responseConvert(type, "list") reads list instead.
                                            Object obj = JsonConvert.analysisJson(jsonResult, objectType, jsonKey == null ? "data" : jsonKey);
                                            httpClientEntity.setObj(obj);
                                        } else {//返回原始数据
                                            // Without a type, the raw JSON string is passed on as
                                            // obj.
                                            httpClientEntity.setObj(jsonResult);
                                        }
                                        break;
                                    case ResponseCode.TOKENOVERDUE:
                                        //token过期
                                        EventBus.getDefault().post(new ExitEvent());
                                        break;
                                    case ResponseCode.ERROR_CODE:
                                        httpClientEntity.setObj("");
                                        break;
                                    default:
                                        break;
                                }
                            } else {
                                // An empty body stores {} as data; code and msg are still set from
                                // the values parsed above.
                                httpClientEntity.setData("{}");
                            }
                            httpClientEntity.setCode(code);
                            httpClientEntity.setMsg(msg);
                        } else if (response.code() == 400) {
                            //三级判断   没有验证通过时 400
                            String msg = response.errorBody().string();
                            httpClientEntity.setData(msg);
                        } else {
                            //四级判断（未知返回码）
                            httpClientEntity.setMsg(response.raw().message());
                        }
                        // A single item is emitted and onComplete is never signalled, so the
                        // observer sees either onNext or onError.
                        emitter.onNext(httpClientEntity);
                    })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .unsubscribeOn(Schedulers.io())
                            .subscribe(
                                    new Observer<HttpClientEntity>() {
                                        @Override
                                        public void onSubscribe(@NonNull Disposable d) {
                                        }

                                        @Override
                                        public void onNext(@NonNull HttpClientEntity httpClientEntity) {
                                            // Success means the JSON code equals 200, so the
                                            // outcome follows the body's code field rather than
                                            // the HTTP status.
                                            if (httpClientEntity.getCode() == ResponseCode.SUCCESS_CODE) {
                                                listener.onSuccess(httpClientEntity);
                                            } else {
                                                listener.onError(httpClientEntity);
                                            }
                                        }

                                        @Override
                                        public void onError(@NonNull Throwable e) {
                                            //处理返回数据时出现异常
                                            httpClientEntity.setCode(ResponseCode.HTTP_CLIENT_EXCEPTION);
                                            httpClientEntity.setMsg(e.getMessage());
                                            listener.onError(httpClientEntity);
                                        }

                                        @Override
                                        public void onComplete() {
                                        }
                                    });
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    httpClientEntity.setUrl(url);
                    // Transport failures are reported with ERROR_CODE, the same 300 a server can
                    // return in its JSON, so the two can only be told apart by msg.
                    httpClientEntity.setCode(ResponseCode.ERROR_CODE);
                    httpClientEntity.setMsg("网络连接错误");
                    listener.onError(httpClientEntity);
                }
            });
        }
        //参数只属于本次请求
        params.clear();
        // These lines and the params.clear() above run right after enqueue, before any response
        // arrives. They empty the per-request inputs for the next request, while url, objectType,
        // jsonKey, the request type and isToken carry over.
        parts.clear();
        part = null;
    }

}
