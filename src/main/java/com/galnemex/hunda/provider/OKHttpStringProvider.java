/*
 * Sends text POST and GET requests through one OKHttpStringRequest per provider, reporting to a
 * RequestListener and passing response text to a DataParse through OKHttpCallback. Each verb has
 * four variants that differ in whether addParams merges the restore token and whether headers are
 * forwarded. The POST variants reach requestPost and the GET variants reach requestGet. Both
 * methods send onStart first and refuse a duplicate tag or a missing network with onError and then
 * onEnd. Otherwise they give the callback the request object, params, heads and method before
 * sending.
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
import com.galnemex.hunda.http.request.OKHttpStringRequest;
import com.galnemex.hunda.listener.DataParse;
import com.galnemex.hunda.listener.RequestListener;
import com.galnemex.hunda.util.NetUtils;

public class OKHttpStringProvider {

    private Context context;
    private RequestListener mRequestListener = null;

    private OKHttpStringRequest httpStringRequest;

    public OKHttpStringProvider(Context context, RequestListener handle) {
        this.mRequestListener = handle;
        this.httpStringRequest = new OKHttpStringRequest();
        this.context = context;
    }

    /**
     * Add variants route params through addParams, which runs before requestPost and so before any
     * duplicate or network check. NoAdd variants send params as given. NoHead variants pass null
     * headers.
     */
    public void requestPostAddParamsAddHead(String tag, String actionName, @Nullable ArrayMap<String, Object> params, @Nullable ArrayMap<String, String> heads, DataParse dataParse) throws Exception {
        requestPost(tag, actionName, addParams(params), heads, dataParse);
    }

    public void requestPostAddParamsNoHead(String tag, String actionName, @Nullable ArrayMap<String, Object> params, DataParse dataParse) throws Exception {
        requestPost(tag, actionName, addParams(params), null, dataParse);
    }

    public void requestPostNoAddParamsNoHead(String tag, String actionName, @Nullable ArrayMap<String, Object> params, DataParse dataParse) throws Exception {
        requestPost(tag, actionName, params, null, dataParse);
    }

    public void requestPostNoAddParamsAddHead(String tag, String actionName, @Nullable ArrayMap<String, Object> params, @Nullable ArrayMap<String, String> heads, DataParse dataParse) throws Exception {
        requestPost(tag, actionName, params, heads, dataParse);
    }

    public void requestPost(String tag, String actionName, @Nullable ArrayMap<String, Object> params, @Nullable ArrayMap<String, String> heads, DataParse dataParse) throws Exception {
        mRequestListener.onStart(tag);
        // POST refuses a tag that is already sending, unless the tag starts with
        // "RestoreTokenTempToken:" or "RestoreToken:". Such tags go out even while one with the
        // same tag is pending. For example, "RestoreToken:login" is sent while in flight, but a
        // second "profile" is refused.
        if (OkHttpClientManager.getInstance().requestIsSending(tag) && !tag.startsWith("RestoreTokenTempToken:") && !tag.startsWith("RestoreToken:")) {
            mRequestListener.onError(tag, ErrorCode.REQUEST_ERROR_REQUEST_SENDING, context.getString(R.string.httptag_existing), null);
            mRequestListener.onEnd(tag);
            return;
        }
        // This check runs after the duplicate check, so an offline duplicate is reported as
        // sending, not as having no network.
        if (!NetUtils.isNetworkConnected(context)) {
            mRequestListener.onError(tag, ErrorCode.REQUEST_ERROR_REQUEST_NOT_NETWORK, context.getString(R.string.please_check_network), null);
            mRequestListener.onEnd(tag);
            return;
        }

        // 执行请求
        OKHttpCallback okHttpCallback = new OKHttpCallback(context, tag, actionName, mRequestListener);
        // The callback is given the request object, params, heads and POST, the same values sent
        // by requestPost below.
        okHttpCallback.setDataParse(dataParse);
        okHttpCallback.setHttpStringRequest(httpStringRequest);
        okHttpCallback.setParams(params);
        okHttpCallback.setHeads(heads);
        okHttpCallback.setMethod(OKHttpMethod.POST);
        httpStringRequest.requestPost(tag, actionName, params, heads, okHttpCallback);
    }


    /**
     * GET variants mirror the POST ones and end in requestGet.
     */
    public void requestGetAddParamsAddHead(String tag, String actionName, @Nullable ArrayMap<String, Object> params, @Nullable ArrayMap<String, String> heads, DataParse dataParse) throws Exception {
        requestGet(tag, actionName, addParams(params), heads, dataParse);
    }

    public void requestGetAddParamsNoHead(String tag, String actionName, @Nullable ArrayMap<String, Object> params, DataParse dataParse) throws Exception {
        requestGet(tag, actionName, addParams(params), null, dataParse);
    }

    public void requestGetNoAddParamsNoHead(String tag, String actionName, @Nullable ArrayMap<String, Object> params, DataParse dataParse) throws Exception {
        requestGet(tag, actionName, params, null, dataParse);
    }

    public void requestGetNoAddParamsAddHead(String tag, String actionName, @Nullable ArrayMap<String, Object> params, @Nullable ArrayMap<String, String> heads, DataParse dataParse) throws Exception {
        requestGet(tag, actionName, params, heads, dataParse);
    }

    /**
     * Same flow as requestPost but with GET, and with no exemption: every tag already in flight is
     * refused, restore-token tags included.
     */
    public void requestGet(String tag, String actionName, @Nullable ArrayMap<String, Object> params, @Nullable ArrayMap<String, String> heads, DataParse dataParse) throws Exception {
        mRequestListener.onStart(tag);
        if (OkHttpClientManager.getInstance().requestIsSending(tag)) {
            mRequestListener.onError(tag, ErrorCode.REQUEST_ERROR_REQUEST_SENDING, context.getString(R.string.httptag_existing), null);
            mRequestListener.onEnd(tag);
            return;
        }
        if (!NetUtils.isNetworkConnected(context)) {
            mRequestListener.onError(tag, ErrorCode.REQUEST_ERROR_REQUEST_NOT_NETWORK, context.getString(R.string.please_check_network), null);
            mRequestListener.onEnd(tag);
            return;
        }

        // 执行请求
        OKHttpCallback okHttpCallback = new OKHttpCallback(context, tag, actionName, mRequestListener);
        okHttpCallback.setDataParse(dataParse);
        okHttpCallback.setHttpStringRequest(httpStringRequest);
        okHttpCallback.setParams(params);
        okHttpCallback.setHeads(heads);
        // The method stored on the callback is GET, to match the requestGet call below.
        okHttpCallback.setMethod(OKHttpMethod.GET);
        httpStringRequest.requestGet(tag, actionName, params, heads, okHttpCallback);
    }

    /**
     * Null params become a new map even when no token is added. restoretoken is put only when its
     * value is null and AppUserInfo reports a login. For example, {id=5} becomes {id=5,
     * restoretoken=stored token} when logged in and stays {id=5} when logged out. The caller's map
     * is changed in place.
     */
    private ArrayMap<String, Object> addParams(@Nullable ArrayMap<String, Object> params) {
        if (params == null) {
            params = new ArrayMap<String, Object>();
        }
        if (params.get("restoretoken") == null && AppUserInfo.getInstance().isLogin()) {
            params.put("restoretoken", AppUserInfo.getInstance().getRestoreToken());
        }
        return params;
    }


}
