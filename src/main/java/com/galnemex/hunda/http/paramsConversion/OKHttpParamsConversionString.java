/*
 * Builds OkHttp request builders for plain key-value requests. The URL is made absolute against
 * the server address, then POST parameters go into a url-encoded form body while every other
 * method appends them to the query string. Both paths pass values through the inherited
 * getParamsValue. Both send the restoretoken key only when the URL contains the restore-login
 * path. The request tag is attached to the builder and appears in every log line.
 */
package com.galnemex.hunda.http.paramsConversion;

import com.galnemex.hunda.http.HttpMethodConstant;

import android.net.Uri;
import android.support.v4.util.ArrayMap;

import com.galnemex.hunda.http.OKHttpMethod;
import com.galnemex.hunda.util.MLog;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * Description:参数转换类 -String类型
 */

public class OKHttpParamsConversionString extends OKHttpParamsBaseConversion {

    public Request.Builder createRequestBuilder(String tag, String url, OKHttpMethod method, ArrayMap<String, Object> params) {
        Request.Builder builder = new Request.Builder().tag(tag);

        StringBuffer urlStringBuffer = new StringBuffer();
        if (url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://")) {
            urlStringBuffer.append(url);
        } else {
            urlStringBuffer.append(HttpMethodConstant.SERVER_ADDRESS);
            urlStringBuffer.append("/");
            urlStringBuffer.append(url);
        }

        String realUrl = "";

        // Comparing ordinals picks the POST branch only for OKHttpMethod.POST; GET and any other
        // value build a query-string URL with no body.
        if (method.ordinal() == OKHttpMethod.POST.ordinal()) {
            FormBody body = createRequestBody(tag, params, url);
            realUrl = urlStringBuffer.toString();
            builder.url(realUrl).post(body);

        } else {
            //非post请求，参数拼接到地址上
            createUrlByUrlAndParams(tag, urlStringBuffer, params, url);
            realUrl = urlStringBuffer.toString();
            // The helper can leave a bare trailing ?, for example when the only parameter is a
            // restoretoken that gets dropped, so it is cut off here: host/api/x? becomes
            // host/api/x.
            if (realUrl.endsWith("?")) {
                realUrl = realUrl.substring(0, realUrl.lastIndexOf("?"));
            }
            builder.url(realUrl);
        }
        MLog.e("yygOKHttp", "--【请求地址】【" + tag + "】-->" + realUrl);


        return builder;
    }


    /**
     * index counts the pairs already written and decides whether a pair needs a leading &. It
     * starts at 1 when the URL already has a query after its ?, so a/b?x=1 plus {y:2} becomes
     * a/b?x=1&y=2. Null or empty params leave the buffer untouched.
     */
    private void createUrlByUrlAndParams(String tag, StringBuffer urlStringBuffer, ArrayMap<String, Object> params, String url) {
        if (params == null || params.isEmpty()) return;
        int index = 0;

        if (urlStringBuffer.toString().indexOf("?") > 0) {
            if (!urlStringBuffer.toString().endsWith("?"))
                index = 1;
        } else {
            urlStringBuffer.append("?");
        }

        Object obj;
        for (String key : params.keySet()) {
            obj = params.get(key);

            // restoretoken is written only for URLs containing api/user/restorelogin; otherwise it
            // is left out without moving index, so no stray & appears.
            if (key.equals("restoretoken")) {
                if (url.contains("api/user/restorelogin")) {

                    if (index > 0) {
                        urlStringBuffer.append("&");
                    }

                    urlStringBuffer.append(key);
                    urlStringBuffer.append("=");
                    // Values are percent-encoded with Uri.encode, while keys are appended as they
                    // are.
                    urlStringBuffer.append(Uri.encode(getParamsValue(obj).toString()));
                    index++;
                }
            } else {

                if (index > 0) {
                    urlStringBuffer.append("&");
                }

                urlStringBuffer.append(key);
                urlStringBuffer.append("=");
                urlStringBuffer.append(Uri.encode(getParamsValue(obj).toString()));
                index++;
            }


        }
    }

    /**
     * Adds each parameter to a FormBody, which form-encodes names and values, and logs them as
     * {key:value,...}. The log lists restoretoken even when the body leaves it out. Null or empty
     * params give an empty form body.
     */
    private FormBody createRequestBody(String tag, ArrayMap<String, Object> params, String url) {
        int index = 0;
        StringBuilder sb = new StringBuilder();
        FormBody.Builder builder = new FormBody.Builder();
        sb.append("{");
        if (params != null && !params.isEmpty()) {
            Object obj = null;
            for (String key : params.keySet()) {
                if (index > 0) {
                    sb.append(",");
                }
                obj = params.get(key);
                String value = getParamsValue(obj).toString();
                sb.append(key);
                sb.append(":");
                sb.append(value);
                //restoretoken只提交给restorelogin接口
                if (key.equals("restoretoken")) {
                    if (url.contains("api/user/restorelogin")) {
                        builder.add(key, value);
                    }
                } else {
                    builder.add(key, value);
                }

                index++;
            }
        }

        sb.append("}");

        MLog.e("yygOKHttp", "--【请求参数】【" + tag + "】-->" + sb.toString());

        return builder.build();
    }
}
