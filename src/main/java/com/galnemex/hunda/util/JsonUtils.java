/*
 * Converts Lists and Maps into org.json arrays and objects, recursing into nested Lists and Maps
 * and passing boxed primitives through. Any other value is rebuilt by parsing its toString as JSON
 * object text. The four field readers parse a JSON string, return one field, and fall back to a
 * default when parsing fails.
 */
package com.galnemex.hunda.util;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//json工具类

public class JsonUtils {

    //将object 转换为json对象
    public static JSONObject getJsonByObject(Object data) {
        JSONObject jObject;
        try {
            // Works only when toString yields JSON object text. For example, a Short 5 gives "5",
            // which throws, so an empty object is returned and the stack trace is printed.
            jObject = new JSONObject(data.toString());
        } catch (JSONException e) {
            jObject = new JSONObject();
            e.printStackTrace();
        }

        return jObject;
    }

    //将集合转换为json数组
    public static JSONArray getJsonArrayByList(List data) {
        JSONArray jsonArray = new JSONArray();
        // A null list and an empty list both give an empty array.
        if (data == null || data.isEmpty()) return jsonArray;
        //遍历集合
        for (Object object : data) {
            if (object instanceof List) {
                jsonArray.put(getJsonArrayByList((List) object));
            } else if (object instanceof Map) {
                jsonArray.put(getJsonObjectByMap((Map<String, Object>) object));
            } else if (object instanceof Boolean) {
                jsonArray.put(object);
            } else if (object instanceof String) {
                jsonArray.put(object);
            } else if (object instanceof Integer) {
                jsonArray.put(object);
            } else if (object instanceof Long) {
                jsonArray.put(object);
            } else if (object instanceof Float) {
                jsonArray.put(object);
            } else if (object instanceof Double) {
                jsonArray.put(object);
            } else if (object == null) {
                // Null elements become JSONObject.NULL, so the array keeps its length and element
                // positions.
                jsonArray.put(JSONObject.NULL);
            } else {
                // Any other type, including Short, goes through getJsonByObject.
                jsonArray.put(getJsonByObject(object));
            }
        }
        return jsonArray;
    }

    //将map中的数据转换为json数据
    public static JSONObject getJsonObjectByMap(Map<String, Object> data) {
        JSONObject jsonObject = new JSONObject();
        if (data == null || data.isEmpty()) {
            return jsonObject;
        }

        Set<String> keys = data.keySet();
        Object object;
        // A JSONException from any put, such as a Float or Double NaN that put rejects, ends the
        // loop and returns only the keys added so far.
        try {
            //遍览集合
            for (String key : keys) {
                object = data.get(key);
                if (object instanceof List) {
                    jsonObject.put(key, getJsonArrayByList((List) object));
                } else if (object instanceof Map) {
                    jsonObject.put(key, getJsonObjectByMap((Map<String, Object>) object));
                } else if (object instanceof Boolean) {
                    // Booleans and numbers are unboxed so the matching typed put is used; a Float
                    // widens to double.
                    jsonObject.put(key, ((Boolean) object).booleanValue());
                } else if (object instanceof String) {
                    jsonObject.put(key, object.toString());
                } else if (object instanceof Integer) {
                    jsonObject.put(key, ((Integer) object).intValue());
                } else if (object instanceof Long) {
                    jsonObject.put(key, ((Long) object).longValue());
                } else if (object instanceof Float) {
                    jsonObject.put(key, ((Float) object).floatValue());
                } else if (object instanceof Double) {
                    jsonObject.put(key, ((Double) object).doubleValue());
                } else if (object == null) {
                    jsonObject.put(key, JSONObject.NULL);
                } else {
                    jsonObject.put(key, getJsonByObject(object));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static String getFiledData(String jContent, String jField) {
        JSONObject jObject;
        String data = "";
        try {
            jObject = new JSONObject(jContent);
            // optString returns the same value for a missing field as data holds when parsing
            // fails, so callers cannot tell the two cases apart.
            data = jObject.optString(jField);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    public static int getIntFiledData(String jContent, String jField) {
        JSONObject jObject;
        // This value is returned only when jContent cannot be parsed; a missing or non-numeric
        // field gives 0 from optInt instead.
        int data = -1111;
        try {
            jObject = new JSONObject(jContent);
            data = jObject.optInt(jField);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return data;
    }


    public static boolean getBooleanFiledData(String jContent, String jField) {
        JSONObject jObject;
        boolean data = false;
        try {
            jObject = new JSONObject(jContent);
            // false comes back both for a missing field and for content that cannot be parsed.
            data = jObject.optBoolean(jField);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    public static long getLongFiledData(String jContent, String jField) {
        JSONObject jObject;
        long data = 0;
        try {
            jObject = new JSONObject(jContent);
            // optLong also returns 0 for a missing field, the same as the default on parse
            // failure.
            data = jObject.optLong(jField);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }
}
