/*
 * Sends multipart POST uploads of form parameters and file lists through the one
 * OKHttpFileUploadRequest that each provider creates, and reports lifecycle events to a
 * RequestListener. The four wrapper methods differ only in whether addParams merges the restore
 * token and whether caller headers are forwarded. All four funnel into uploadImage. uploadImage
 * refuses a tag that OkHttpClientManager reports as already sending, and refuses the request when
 * there is no network. In both cases it calls onError and then onEnd. Otherwise it builds an
 * OKHttpCallback holding the same request details and hands it to the request object.
 */
package com.galnemex.hunda.provider;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;

import com.galnemex.hunda.R;
import com.galnemex.hunda.bean.AppUserInfo;
import com.galnemex.hunda.http.ErrorCode;
import com.galnemex.hunda.http.OKHttpCallback;
import com.galnemex.hunda.http.OKHttpMethod;
import com.galnemex.hunda.http.OkHttpClientManager;
import com.galnemex.hunda.http.request.OKHttpFileUploadRequest;
import com.galnemex.hunda.listener.DataParse;
import com.galnemex.hunda.listener.RequestListener;
import com.galnemex.hunda.util.NetUtils;

import java.io.File;
import java.util.List;

public class OKHttpFileProvider {


    private Context context;
    private RequestListener mRequestListener = null;

    private OKHttpFileUploadRequest httpFileUploadRequest;

    public OKHttpFileProvider(Context context, RequestListener handle) {
        this.mRequestListener = handle;
        this.httpFileUploadRequest = new OKHttpFileUploadRequest();
        this.context = context;
    }


    /**
     * Add variants pass params through addParams, which may create the map and insert
     * restoretoken. NoAdd variants send params exactly as given. NoHead variants pass null
     * headers.
     */
    public void uploadImageMultipleFileAddParamsAddHead(String tag, String imageUrl, @Nullable ArrayMap<String, Object> params, @Nullable ArrayMap<String, String> heads, @Nullable ArrayMap<String, List<File>> files, DataParse dataParse) throws Exception {
        uploadImage(tag, imageUrl, addParams(params), heads, files, dataParse);
    }

    public void uploadImageMultipleFileNoAddParamsAddHead(String tag, String imageUrl, @Nullable ArrayMap<String, Object> params, @Nullable ArrayMap<String, String> heads, @Nullable ArrayMap<String, List<File>> files, DataParse dataParse) throws Exception {
        uploadImage(tag, imageUrl, params, heads, files, dataParse);
    }

    public void uploadImageMultipleFileAddParamsNoHead(String tag, String imageUrl, @Nullable ArrayMap<String, Object> params, @Nullable ArrayMap<String, List<File>> files, DataParse dataParse) throws Exception {
        uploadImage(tag, imageUrl, addParams(params), null, files, dataParse);
    }

    public void uploadImageMultipleFileNoAddParamsNoHead(String tag, String imageUrl, @Nullable ArrayMap<String, Object> params, @Nullable ArrayMap<String, List<File>> files, DataParse dataParse) throws Exception {
        uploadImage(tag, imageUrl, params, null, files, dataParse);
    }

    /**
     * onStart is sent before any check. Each early exit below then calls onError and onEnd, so the
     * listener sees a closed start and end pair even for a refused upload.
     */
    public void uploadImage(String tag, String imageUrl, @Nullable ArrayMap<String, Object> params, @Nullable ArrayMap<String, String> heads, @Nullable ArrayMap<String, List<File>> files, DataParse dataParse) throws Exception {
        mRequestListener.onStart(tag);
        // Duplicate guard: a tag still in flight is refused, not queued. For example, a second
        // upload tagged "avatar" made while the first is pending gets
        // REQUEST_ERROR_REQUEST_SENDING.
        if (OkHttpClientManager.getInstance().requestIsSending(tag)) {
            mRequestListener.onError(tag, ErrorCode.REQUEST_ERROR_REQUEST_SENDING, context.getString(R.string.httptag_existing), null);
            mRequestListener.onEnd(tag);
            return;
        }
        // This check runs after the duplicate check, so a duplicate tag is reported as sending
        // even when the device is offline.
        if (!NetUtils.isNetworkConnected(context)) {
            mRequestListener.onError(tag, ErrorCode.REQUEST_ERROR_REQUEST_NOT_NETWORK, context.getResources().getString(R.string.request_not_network), null);
            mRequestListener.onEnd(tag);
            return;
        }


        // The callback is given the parser, the request object, the params, the raw heads, POST
        // and the files. The heads given here are the caller's own, not the result of
        // addPublicHead.
        OKHttpCallback okHttpCallback = new OKHttpCallback(context, tag, imageUrl, mRequestListener);
        okHttpCallback.setDataParse(dataParse);
        okHttpCallback.setHttpStringRequest(httpFileUploadRequest);
        okHttpCallback.setParams(params);
        okHttpCallback.setHeads(heads);
        okHttpCallback.setMethod(OKHttpMethod.POST);
        okHttpCallback.setFiles(files);
        // addPublicHead returns its argument unchanged, so heads may still be null when sent.
        httpFileUploadRequest.request(tag, imageUrl, OKHttpMethod.POST, addPublicHead(heads), params, files, okHttpCallback);
    }

    /**
     * Null params become a new map. restoretoken is put only when get returns null, so a key that
     * is missing or mapped to null is filled in, and a non-null caller value is kept. For example,
     * {page=1} becomes {page=1, restoretoken=stored token}. The caller's own map is changed, not a
     * new one.
     */
    private ArrayMap<String, Object> addParams(@Nullable ArrayMap<String, Object> params) {
        if (params == null) {
            params = new ArrayMap<String, Object>();
        }
        if (params.get("restoretoken") == null) {
            params.put("restoretoken", AppUserInfo.getInstance().getRestoreToken());
        }
        return params;
    }

    /**
     * Returns heads as given, null included, and adds nothing.
     */
    private ArrayMap<String, String> addPublicHead(@Nullable ArrayMap<String, String> heads) {
        return heads;
    }


}
