/*
 * Sends POST requests through one OKHttpJsonRequest per provider, reporting to a RequestListener
 * and passing response text to a DataParse through OKHttpCallback. All four public variants reach
 * requestPost. Because addParams returns its argument unchanged, the Add and NoAdd variants behave
 * the same, and the variants differ only in whether headers are forwarded.
 */
package com.galnemex.hunda.provider;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;

import com.galnemex.hunda.R;
import com.galnemex.hunda.http.ErrorCode;
import com.galnemex.hunda.http.OKHttpCallback;
import com.galnemex.hunda.http.OKHttpMethod;
import com.galnemex.hunda.http.OkHttpClientManager;
import com.galnemex.hunda.http.request.OKHttpJsonRequest;
import com.galnemex.hunda.listener.DataParse;
import com.galnemex.hunda.listener.RequestListener;
import com.galnemex.hunda.util.NetUtils;

public class OKHttpJsonProvider {

    private Context context;
    private RequestListener mRequestListener = null;

    private OKHttpJsonRequest httpJsonRequest;

    public OKHttpJsonProvider(Context context, RequestListener handle) {
        this.mRequestListener = handle;
        this.httpJsonRequest = new OKHttpJsonRequest();
        this.context = context;
    }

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

    /**
     * Sends onStart first. Each refused request is then closed with onError and onEnd.
     */
    public void requestPost(String tag, String actionName, @Nullable ArrayMap<String, Object> params, @Nullable ArrayMap<String, String> heads, DataParse dataParse) throws Exception {
        mRequestListener.onStart(tag);
        // A tag still sending is refused with REQUEST_ERROR_REQUEST_SENDING instead of being sent
        // twice.
        if (OkHttpClientManager.getInstance().requestIsSending(tag)) {
            mRequestListener.onError(tag, ErrorCode.REQUEST_ERROR_REQUEST_SENDING, context.getString(R.string.httptag_existing), null);
            mRequestListener.onEnd(tag);
            return;
        }
        // A missing network is refused with the please_check_network message, not the
        // request_not_network string that the file and download providers use.
        if (!NetUtils.isNetworkConnected(context)) {
            mRequestListener.onError(tag, ErrorCode.REQUEST_ERROR_REQUEST_NOT_NETWORK, context.getString(R.string.please_check_network), null);
            mRequestListener.onEnd(tag);
            return;
        }

        // 执行请求
        OKHttpCallback okHttpCallback = new OKHttpCallback(context, tag, actionName, mRequestListener);
        // Only the parser is set on this callback. The string and file providers also give it the
        // request object, params, heads and method.
        okHttpCallback.setDataParse(dataParse);
        // Files are passed as null, so this POST carries only params and headers.
        httpJsonRequest.request(tag, actionName, OKHttpMethod.POST, heads, params, null, okHttpCallback);
    }

    /**
     * Returns params as given, null included, so no restore token is merged here.
     */
    private ArrayMap<String, Object> addParams(@Nullable ArrayMap<String, Object> params) {
        return params;
    }


}
