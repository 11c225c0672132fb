/*
 * Fetches the recommended tags and submits the tags the user picked, both as POSTs through the
 * inherited httpClient. Each result goes to actionHandle under the caller's tag.
 */
package com.galnemex.hunda.httpProvider;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galnemex.hunda.bean.RecommendedTagBean;
import com.galnemex.hunda.httpProvider.baseProvider.AppBaseStringProvider;
import com.galnemex.hunda.listener.DataParse;
import com.galnemex.hunda.listener.RequestListener;
import com.galnemex.hunda.util.JsonUtils;

import java.lang.reflect.Type;
import java.util.List;

public class RecommendedTagProvider extends AppBaseStringProvider {


    public RecommendedTagProvider(Context context, RequestListener actionHandle) {
        super(context, actionHandle);
    }

    /**
     * 获取推荐的圈子
     * @param httptag
     * @throws Exception
     */
    public void queryRecommendedTagList(final String httptag) throws Exception {
        httpClient.requestPostAddParamsNoHead(httptag, getNewUrl("api/tag/getRecommendTags"), null, new DataParse() {
            @Override
            public void onParse(String tag, String json) {
                // The anonymous TypeToken subclass keeps the generic type
                // List<RecommendedTagBean>, so Gson builds typed elements. Only the text of the
                // recommendTagJA field is parsed, not the whole body.
                Type type = new TypeToken<List<RecommendedTagBean>>() {
                }.getType();
                List<RecommendedTagBean> list = new Gson().fromJson(JsonUtils.getFiledData(json,"recommendTagJA"), type);
                actionHandle.onResponse(tag, list);
            }
        });
    }


    /**
     * 提交推荐的team
     *
     * @param httptag
     * @param tag_ids
     */
    public void submitRecommendTag(final String httptag, String tag_ids) throws Exception {
        ArrayMap<String, Object> requestBody = new ArrayMap<String, Object>();
        // A trailing comma is added to the caller's string, so "3,7" is sent as "3,7," and an
        // empty string is sent as ",".
        requestBody.put("tag_ids", tag_ids + ",");
        httpClient.requestPostAddParamsNoHead(httptag, getNewUrl("api/tag/submitRecommendTag"), requestBody, new DataParse() {
            @Override
            public void onParse(String tag, String json) {
                actionHandle.onResponse(tag, json);
            }
        });
    }
}
