/*
 * Receives the outcome of one OkHttp call, drops its tag from OkHttpClientManager's registry, and
 * hands the result to a ParseResponse built in the constructor. A successful response is routed by
 * requestType: 0 reads the whole body as bytes for the DataParse, and 1 passes the response to the
 * image decoder with DataParseFile. A non-2xx status goes to the error-code handler, and a
 * transport failure goes to the failure handler. The setters must run before the call completes,
 * because onResponse reads them. ParseResponse needs the stored request, params, heads, method and
 * files to rebuild the call for a token restore.
 */
package com.galnemex.hunda.http;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.galnemex.hunda.http.request.OKHttpRequest;
import com.galnemex.hunda.listener.DataParse;
import com.galnemex.hunda.listener.DataParseFile;
import com.galnemex.hunda.listener.RequestListener;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * @desc:http请求回调
 */
public class OKHttpCallback implements Callback {

    // 请求标签
    private String mHttpTag = null;
    // 请求地址
    private String mUrl = null;
    // 响应解析
    private ParseResponse mParseResponse = null;
    // 数据代理
    private DataParse mParase = null;
    // 请求类型
    private int requestType = 0;
    private DataParseFile dataParseFile = null;

    /**
     * 初始化
     *
     * @param context         执行请求的上下文
     * @param httpTag         请求标签
     * @param url             请求地址
     * @param requestListener 请求回调的监听器
     */
    public OKHttpCallback(Context context, String httpTag, String url, RequestListener requestListener) {
        // 参数检查
        if (TextUtils.isEmpty(httpTag) || TextUtils.isEmpty(url))
            throw new IllegalArgumentException("httpTag or url is null.");
        this.mHttpTag = httpTag;
        this.mUrl = url;
        // 解析类
        mParseResponse = new ParseResponse(context, requestListener);
        // Back-reference so ParseResponse can pass this same callback into a RestoreTokenTask when
        // the token has to be refreshed.
        mParseResponse.setHttpCallback(this);
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        // The tag is removed before any listener runs, so requestIsSending already reports false
        // inside onError and onEnd.
        OkHttpClientManager.getInstance().removeCall(mHttpTag);
        mParseResponse.handlerOnFailure(mHttpTag, e);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        OkHttpClientManager.getInstance().removeCall(mHttpTag);
        if (response != null) {
            if (response.isSuccessful()) {
                switch (requestType) {
                    case 0:
                        /*
                         * 子线程
                         */
                        byte[] data = response.body().bytes();
                        // The body is read fully on OkHttp's thread; ParseResponse then decides
                        // whether to post the parsing to the main thread.
                        mParseResponse.handlerOnResponse(mHttpTag, mUrl, data, mParase);
                        break;
                    case 1:
                        /*
                         * 解析文件回调
                         */
                        mParseResponse.handerDownloadResponse(response, dataParseFile);
                        break;
                }
            } else {
                /**
                 * 请求出错，服务器返回了错误码
                 */
                mParseResponse.handlerOnFailureCode(mHttpTag, response);
            }
        }
    }

    /**
     * 设置数据代理
     *
     * @param mParase
     */
    public void setDataParse(DataParse mParase) {
        this.mParase = mParase;
    }

    /**
     * 设置请求类型
     *
     * @param requestType
     */
    public void setRequestType(int requestType) {
        // 0 selects the byte body with DataParse and 1 selects the image with DataParseFile; any
        // other value makes a successful response produce no callback at all.
        this.requestType = requestType;
    }

    /**
     * 设置文件解析回调
     *
     * @param dataParseFile
     */
    public void setDataParseFile(DataParseFile dataParseFile) {
        this.dataParseFile = dataParseFile;
    }

    public void setHttpStringRequest(OKHttpRequest httpStringRequest) {
        mParseResponse.setHttpStringRequest(httpStringRequest);
    }

    public void setParams(ArrayMap<String, Object> params) {
        mParseResponse.setParams(params);
    }

    public void setHeads(ArrayMap<String, String> heads) {
        mParseResponse.setHeads(heads);
    }

    public void setMethod(OKHttpMethod method) {
        mParseResponse.setMethod(method);
    }

    public void setFiles(ArrayMap<String, List<File>> files) {
        mParseResponse.setFiles(files);
    }
}
