/*
 * Builds a JSONObject from the request parameters, passing each value through the inherited
 * getParamsValue, and logs it under the request tag before handing it to the JSON request class.
 */
package com.galnemex.hunda.http.paramsConversion;

import android.support.v4.util.ArrayMap;

import com.galnemex.hunda.util.MLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:参数转换类 -json
 */

public class OKHttpParamsConversionJson extends OKHttpParamsBaseConversion {
    public JSONObject createRequestBuilder(String tag, ArrayMap<String, Object> params) {
        JSONObject jsonObject = new JSONObject();
        if (params != null && !params.isEmpty()) {
            for (String key : params.keySet()) {
                Object value = getParamsValue(params.get(key));
                // A key that JSONObject rejects is printed and skipped, so the rest are still
                // sent; null or empty params give an empty object.
                try {
                    jsonObject.put(key, value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        MLog.e("yygOKHttp", "--【请求参数】【" + tag + "】-->" + jsonObject.toString());
        return jsonObject;
    }
}
