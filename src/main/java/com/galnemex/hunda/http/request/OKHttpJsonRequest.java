/*
 * Sends a request whose body is the parameter map serialised as JSON, with headers and body
 * produced by OKHttpParamsConversionJson. The flow matches the other request classes. It cancels
 * earlier calls under the tag, converts the headers, builds the body and resolves the URL against
 * the server address. It then creates the call from the shared client, registers it under the tag
 * and enqueues it.
 */
package com.galnemex.hunda.http.request;

import android.support.v4.util.ArrayMap;

import com.galnemex.hunda.http.HttpMethodConstant;
import com.galnemex.hunda.http.OKHttpMethod;
import com.galnemex.hunda.http.OkHttpClientManager;
import com.galnemex.hunda.http.paramsConversion.OKHttpParamsConversionJson;
import com.galnemex.hunda.util.MLog;

import java.io.File;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Description:json调用类
 */

public class OKHttpJsonRequest implements OKHttpRequest {

    private OKHttpParamsConversionJson mConversion = null;

    public OKHttpJsonRequest() {
        mConversion = new OKHttpParamsConversionJson();
    }


    /**
     * The body is always sent as a POST with content type application/json; charset=utf-8,
     * whatever method is passed.
     */
    @Override
    public void request(String tag, String url, OKHttpMethod method, ArrayMap<String, String> head, ArrayMap<String, Object> params, ArrayMap<String, List<File>> fileParams, Callback callback) {

        //1.取消同一个类的请求
        OkHttpClientManager.getInstance().cancel(tag);

        // The public-head hook runs before header conversion, so anything it added would end up in
        // the built headers.
        head = addPublicHead(head);

        //2.转换头部参数
        Headers.Builder headBuilder = mConversion.createHeadBuilder(tag, head);

        //3.转换json参数
        JSONObject jsonObject = mConversion.createRequestBuilder(tag, params);

        //转换requestBody
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());

        //4.开始构造
        Request.Builder requestBuilder = new Request.Builder();

        //5.处理地址参数
        String realUrl = "";
        // The scheme check ignores case; a relative url such as api/x becomes SERVER_ADDRESS +
        // "/api/x".
        if (url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://")) {
            realUrl = url;
        } else {
            realUrl = HttpMethodConstant.SERVER_ADDRESS + "/" + url;
        }
        // The tag is attached to the request itself, as in the other request classes, and
        // headers() replaces any headers already on the builder.
        requestBuilder.url(realUrl).post(body).tag(tag).headers(headBuilder.build());


        MLog.e("yyg", "请求地址:" + realUrl);

        //6.通过客户端管理器获取请求
        Call call = OkHttpClientManager.getInstance().getHttpClient().newCall(requestBuilder.build());

        //7.将同一个Tag的请求存入一个集合中
        OkHttpClientManager.getInstance().addRequest(tag, call);

        //8.对call进行请求操作
        call.enqueue(callback);

    }

    /**
     * 公共头部参数（当前原样返回）
     */
    private ArrayMap<String, String> addPublicHead(ArrayMap<String, String> head) {

        return head;
    }


}
