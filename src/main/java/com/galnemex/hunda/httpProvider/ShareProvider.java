/*
 * Asks for share images for the user and for a tag, and claims the reward for saving one. No beans
 * are built: each callback pulls one field from the JSON with JsonUtils and forwards only that
 * value, url as a string for the first two methods and bonus as an int for the third.
 */
package com.galnemex.hunda.httpProvider;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.galnemex.hunda.httpProvider.baseProvider.AppBaseStringProvider;
import com.galnemex.hunda.listener.DataParse;
import com.galnemex.hunda.listener.RequestListener;
import com.galnemex.hunda.util.JsonUtils;

public class ShareProvider extends AppBaseStringProvider {


    public ShareProvider(Context context, RequestListener actionHandle) {
        super(context, actionHandle);
    }

    /**
     * 获取用户分享图片
     *
     * @param httptag
     */
    public void queryUserSareImg(final String httptag) throws Exception {
        // No form fields are sent, and only the url field of the reply reaches the listener.
        httpClient.requestPostAddParamsNoHead(httptag, getNewUrl("api/user/genUserShareImage"), null, new DataParse() {
            @Override
            public void onParse(String tag, String json) {
                actionHandle.onResponse(tag, JsonUtils.getFiledData(json,"url"));
            }
        });
    }

    /**
     * 获取标签分享图片
     * @param httptag
     * @param tag_id
     * @throws Exception
     */
    public void queryTagSareImg(final String httptag,String tag_id) throws Exception {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("tag_id",tag_id);
        // tag_id is the only field sent; queryTagSaveSareImg sends the same key to its reward
        // endpoint.
        httpClient.requestPostAddParamsNoHead(httptag, getNewUrl("api/user/genTagShareImage"), params, new DataParse() {
            @Override
            public void onParse(String tag, String json) {
                actionHandle.onResponse(tag, JsonUtils.getFiledData(json,"url"));
            }
        });
    }
    /**
     * 保存分享图片并领取奖励
     * @param httptag
     * @param tag_id
     * @throws Exception
     */
    public void queryTagSaveSareImg(final String httptag,String tag_id) throws Exception {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("tag_id",tag_id);
        httpClient.requestPostAddParamsNoHead(httptag, getNewUrl("api/tag/saveShareImageReward"), params, new DataParse() {
            @Override
            public void onParse(String tag, String json) {
                // bonus is read as an int and boxed, so the listener gets an Integer rather than
                // the JSON.
                int count = JsonUtils.getIntFiledData(json,"bonus");
                actionHandle.onResponse(tag, count);
            }
        });
    }
}
