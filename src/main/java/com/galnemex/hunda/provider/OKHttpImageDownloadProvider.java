/*
 * Fetches an image URL with a GET through one OKHttpStringRequest, and routes the result to a
 * DataParseFile through OKHttpCallback. Lifecycle events go to a RequestListener. Unlike the other
 * providers, download does not check whether the same tag is already in flight. It refuses only a
 * missing network, calling onError and then onEnd after onStart.
 */
package com.galnemex.hunda.provider;

import android.content.Context;

import com.galnemex.hunda.R;
import com.galnemex.hunda.http.ErrorCode;
import com.galnemex.hunda.http.OKHttpCallback;
import com.galnemex.hunda.http.request.OKHttpStringRequest;
import com.galnemex.hunda.listener.DataParseFile;
import com.galnemex.hunda.listener.RequestListener;
import com.galnemex.hunda.util.NetUtils;

public class OKHttpImageDownloadProvider {

    private Context context;
    private RequestListener actionHandle = null;

    private OKHttpStringRequest httpStringRequest;

    public OKHttpImageDownloadProvider(Context context, RequestListener handle) {
        this.actionHandle = handle;
        this.httpStringRequest = new OKHttpStringRequest();
        this.context = context;
    }

    public void download(String tag, String imageUrl, DataParseFile dataParseFile) throws Exception {
        actionHandle.onStart(tag);
        if (!NetUtils.isNetworkConnected(context)) {
            actionHandle.onError(tag, ErrorCode.REQUEST_ERROR_REQUEST_NOT_NETWORK, context.getResources().getString(R.string.request_not_network), null);
            actionHandle.onEnd(tag);
            return;
        }
        OKHttpCallback okHttpCallback = new OKHttpCallback(context, tag, imageUrl, actionHandle);
        // The callback gets request type 1 and a file parser instead of a text parser. The GET
        // below sends null params and null headers.
        okHttpCallback.setRequestType(1);
        okHttpCallback.setDataParseFile(dataParseFile);
        httpStringRequest.requestGet(tag, imageUrl, null, null, okHttpCallback);
    }

}
