/*
 * Prepares request data for OkHttp: a header map becomes an okhttp3 Headers.Builder, and parameter
 * values are turned into text where needed.
 */
package com.galnemex.hunda.http.paramsConversion;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Collection;
import java.util.Map;

import okhttp3.Headers;

/**
 * Description:参数转换基类 -请求头和参数值
 */
public class OKHttpParamsBaseConversion {

    /**
     * Copies each pair whose key is non-empty and whose value is non-null; a null map yields an
     * empty builder.
     */
    public Headers.Builder createHeadBuilder(String tag, ArrayMap<String, String> heads) {
        Headers.Builder builder = new Headers.Builder();
        if (heads != null) {
            for (String key : heads.keySet()) {
                String value = heads.get(key);
                if (!TextUtils.isEmpty(key) && value != null) {
                    builder.add(key, value);
                }
            }
        }
        return builder;
    }

    /**
     * 参数值：null 为空字符串，集合、Map 和 JSON 数组转为文本
     */
    public Object getParamsValue(Object obj) {
        if (obj == null) {
            return "";
        }
        if (obj instanceof JSONArray || obj instanceof JSONObject) {
            return obj.toString();
        }
        // Gson serialises the container: a List of "a" and "b" becomes ["a","b"], and an int[] of
        // 1 and 2 becomes [1,2]. Any other object is returned unchanged.
        if (obj instanceof Collection || obj instanceof Map || obj.getClass().isArray()) {
            return new Gson().toJson(obj);
        }
        return obj;
    }
}
