/*
 * A Retrofit interface whose methods take a full or relative path through @Url and return the raw
 * body as Call<String>. HttpClient uses requestPost with a form field map, requestGET with a query
 * map, and requestPut, which sends a multipart POST of a part map plus one file part.
 */
package com.wang.umbrella.http.retrofit;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface RetrofitService {
    //post
    @FormUrlEncoded
    @POST()
    Call<String> requestPost(@Url String url, @FieldMap Map<String, Object> map);
    /**
     * Sends a prebuilt RequestBody as the whole POST body, with no form encoding.
     */
    @POST()
    Call<String> requestPost(@Url String url, @Body RequestBody body);

    @FormUrlEncoded
    @POST()
    Call<String> requestPost(@Url String url, @FieldMap Map<String, Object> map,@Header("Token")String Token);

    //单个文件上传
    @Multipart
    @POST()
    Call<String> requestPost(@Url String url, @Part MultipartBody.Part file,@Header("Token")String Token);

    @GET()
    Call<String> requestGET(@Url String url, @QueryMap Map<String, Object> map);

    //上传多张图片 多个参数
    @Multipart
    @POST()
    Call<String> requestPut(@Url String url, @PartMap Map<String, RequestBody> params,
                            @Part MultipartBody.Part file);

}
