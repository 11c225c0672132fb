/*
 * Sends a multipart upload. Headers and the multipart body come from OKHttpParamsConversionFile,
 * and a relative URL is resolved against the server address. The body is always posted, whatever
 * method is passed. Before building, it asks OkHttpClientManager to cancel calls under the same
 * tag; afterwards it registers the new call under that tag and enqueues it, so the callback runs
 * off the calling thread.
 */
package com.galnemex.hunda.http.request;

import android.support.v4.util.ArrayMap;

import com.galnemex.hunda.http.HttpMethodConstant;
import com.galnemex.hunda.http.OKHttpMethod;
import com.galnemex.hunda.http.OkHttpClientManager;
import com.galnemex.hunda.http.paramsConversion.OKHttpParamsConversionFile;

import java.io.File;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MultipartBody;
import okhttp3.Request;

/**
 * Description:上传文件调用类
 */
public class OKHttpFileUploadRequest implements OKHttpRequest {

    /**
     * Created once per instance and reused for every request.
     */
    private OKHttpParamsConversionFile mConversion = null;

    public OKHttpFileUploadRequest() {
        mConversion = new OKHttpParamsConversionFile();
    }

    @Override
    public void request(String tag, String url, OKHttpMethod method, ArrayMap<String, String> head, ArrayMap<String, Object> params, ArrayMap<String, List<File>> fileParams, Callback callback) {
        //1.取消同一个类的请求
        OkHttpClientManager.getInstance().cancel(tag);

        //2.转换头部参数
        Headers.Builder headBuilder = mConversion.createHeadBuilder(tag, head);

        //3.转换body部
        MultipartBody.Builder requestBodyBuilder = mConversion.createMultipartBodyBuilder(tag, params, fileParams);

        //4.获取请求器
        Request.Builder requestBuilder = new Request.Builder().tag(tag);

        //5.获取url
        String realUrl = "";
        if (url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://")) {
            realUrl = url;
        } else {
            realUrl = HttpMethodConstant.SERVER_ADDRESS + "/" + url;
        }
        // headers() replaces the builder's header set with the converted one. The multipart body
        // is built here, so a body with no parts throws at this point.
        requestBuilder.headers(headBuilder.build()).url(realUrl).post(requestBodyBuilder.build());

        //6.通过客户端管理器获取请求
        Call call = OkHttpClientManager.getInstance().getHttpClient().newCall(requestBuilder.build());

        //7.将同一个Tag的请求存入一个集合中
        OkHttpClientManager.getInstance().addRequest(tag, call);

        //8.对call进行请求操作
        call.enqueue(callback);
    }
}
