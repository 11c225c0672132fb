/*
 * Common contract for the string, JSON and file-upload request classes, so callers can send any of
 * them through one signature.
 */
package com.galnemex.hunda.http.request;

import android.support.v4.util.ArrayMap;

import com.galnemex.hunda.http.OKHttpMethod;

import java.io.File;
import java.util.List;

import okhttp3.Callback;

/**
 * Description:请求类型接口
 */

public interface OKHttpRequest {
    /**
     * In the implementations here the call is enqueued and its result reaches callback
     * asynchronously; only the file-upload class sends fileParams.
     */
    public void request(String tag, String url, OKHttpMethod method, ArrayMap<String, String> head, ArrayMap<String, Object> params, ArrayMap<String, List<File>> fileParams, Callback callback);
}
