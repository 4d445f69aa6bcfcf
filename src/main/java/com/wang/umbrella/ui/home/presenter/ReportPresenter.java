/*
 * Submits a repair report as a multipart PUT and tells a ReportView the outcome. The eid, title
 * and content are each wrapped as a multipart/form-data request body, and the image is added as a
 * ready-made part. Success passes the server's message to sbumitSuccess, and failure passes it to
 * error.
 */
package com.wang.umbrella.ui.home.presenter;

import com.wang.umbrella.base.BasePresenter;
import com.wang.umbrella.http.HttpClientEntity;
import com.wang.umbrella.http.NetClient;
import com.wang.umbrella.http.retrofit.ResponseListener;
import com.wang.umbrella.ui.home.view.ReportView;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ReportPresenter extends BasePresenter {

    /**
     * img is added to the request as it is given, so the caller must build the part with its form
     * name and file.
     */
    public void report(String title, String content, String eid, MultipartBody.Part img) {
        getHttpClient()
                .setParamType(true)
                .addRequestBody("eid",RequestBody.create(MediaType.parse("multipart/form-data"),eid))
                .addRequestBody("title",RequestBody.create(MediaType.parse("multipart/form-data"),title))
                .addRequestBody("content",RequestBody.create(MediaType.parse("multipart/form-data"),content))
                .addPart(img)
                .setRequestType(NetClient.RequestType.PUT)
                .requestApi("index.php/Api/User/repair")
                .send(new ResponseListener() {
                    @Override
                    public void onSuccess(HttpClientEntity data) {
                        if (data != null) {
                            if (getView() != null)
                                ((ReportView) getView()).sbumitSuccess(data.getMsg());
                        } else {
                            if (getView() != null) ((ReportView) getView()).error(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(HttpClientEntity data) {
                        if (getView() != null) ((ReportView) getView()).error(data.getMsg());
                    }
                });
    }
}
