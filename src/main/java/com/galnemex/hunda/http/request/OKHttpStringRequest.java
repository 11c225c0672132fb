/*
 * Sends plain key-value requests, with OKHttpParamsConversionString turning headers and parameters
 * into a request builder. GET parameters go in the query string and POST parameters in a form
 * body. requestGet and requestPost are shortcuts that fix the method and pass no files. request
 * cancels earlier calls under the tag, builds the call from the shared client, registers it under
 * the tag and enqueues it.
 */
package com.galnemex.hunda.http.request;

import android.support.v4.util.ArrayMap;

import com.galnemex.hunda.http.OKHttpMethod;
import com.galnemex.hunda.http.OkHttpClientManager;
import com.galnemex.hunda.http.paramsConversion.OKHttpParamsConversionString;

import java.io.File;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Request;

/**
 * Description:网络请求调用类-普通的键值对传递
 */

public class OKHttpStringRequest implements OKHttpRequest{

    private OKHttpParamsConversionString mConversion=null;
    public OKHttpStringRequest(){
        mConversion=new OKHttpParamsConversionString();
    }

    /**
     * The argument order differs from request: params come before head here.
     */
    public void requestGet(String tag, String url, ArrayMap<String, Object> params, ArrayMap<String, String> head, Callback callback) {
        request(tag,url,OKHttpMethod.GET,head,params,null,callback);
    }
    public void requestPost(String tag, String url, ArrayMap<String, Object> params, ArrayMap<String, String> head, Callback callback) {
        request(tag,url,OKHttpMethod.POST,head,params,null,callback);
    }


    /**
     * Headers are applied after the conversion has set URL, tag and body, and headers() replaces
     * only the header set, so those stay in place.
     */
    @Override
    public void request(String tag, String url, OKHttpMethod method, ArrayMap<String, String> head, ArrayMap<String, Object> params, ArrayMap<String, List<File>> fileParams, Callback callback) {

        //1.取消同一个类的请求
        OkHttpClientManager.getInstance().cancel(tag);

        // The hook runs before header conversion, so anything it added would be sent.
        head=addPublicHead(head);

        //2.转换头部参数
        Headers.Builder headBuilder = mConversion.createHeadBuilder(tag,head);

        //3.转换formBuild
        Request.Builder requestBuilder=mConversion.createRequestBuilder(tag,url,method,params);

        //4.将封装好的头部传入
        requestBuilder.headers(headBuilder.build());

        //5.通过客户端管理器获取请求
        Call call= OkHttpClientManager.getInstance().getHttpClient().newCall(requestBuilder.build());

        //6.将同一个Tag的请求存入一个集合中
        OkHttpClientManager.getInstance().addRequest(tag,call);

        //7.对call进行请求操作
        call.enqueue(callback);

    }

    /** 公共头部参数（当前原样返回）*/
    private ArrayMap<String, String> addPublicHead(ArrayMap<String, String> head) {

        return head;
    }




}
