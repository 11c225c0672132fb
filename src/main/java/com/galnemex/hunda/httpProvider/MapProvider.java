/*
 * Sends the location and tag requests: searching tags, creating a tag or an activity, finding
 * nearby users, reporting the user's position and posting a nearby message. Every method POSTs an
 * ArrayMap of form parameters through the inherited httpClient to a path built by getNewUrl. Its
 * DataParse callback hands a parsed bean, a list or the raw string to actionHandle with the
 * caller's tag. Optional text fields are left out when empty, and in the two create calls each
 * coordinate is left out unless it is greater than zero.
 */
package com.galnemex.hunda.httpProvider;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galnemex.hunda.bean.CreateTagBean;
import com.galnemex.hunda.bean.SearchCommunityLabelBean;
import com.galnemex.hunda.bean.SearchNearbyUsersBean;
import com.galnemex.hunda.httpProvider.baseProvider.AppBaseStringProvider;
import com.galnemex.hunda.listener.DataParse;
import com.galnemex.hunda.listener.RequestListener;
import com.galnemex.hunda.util.JsonUtils;

import java.lang.reflect.Type;
import java.util.List;

public class MapProvider extends AppBaseStringProvider {

    public MapProvider(Context context, RequestListener actionHandle) {
        super(context, actionHandle);
    }

    /**
     * Only the "result" field of the reply is parsed, as a list of SearchCommunityLabelBean. The
     * TypeToken keeps the generic element type that a plain List.class would lose.
     */
    public void searchTag(final String Tag, String keyword) throws Exception {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("search", keyword);
        httpClient.requestPostAddParamsNoHead(Tag, getNewUrl("api/tag/searchTag"), params, new DataParse() {
            @Override
            public void onParse(String tag, String response) {
                Type type = new TypeToken<List<SearchCommunityLabelBean>>() {
                }.getType();
                List<SearchCommunityLabelBean> list = new Gson().fromJson(JsonUtils.getFiledData(response, "result"), type);
                actionHandle.onResponse(tag, list);
            }
        });
    }

    /**
     * name, intro, type and needCharge are always sent, while join_rules and join_price are sent
     * only when non-empty. lat and lng are checked separately and each is dropped when zero or
     * below, so lat 31.2 with lng -0.1 sends lat only.
     */
    public void createTag(final String Tag, String type,String name, String intro, double lat, double lng, String joinRules, String joinPrice, int needCharge) throws Exception {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("name", name);
        params.put("intro", intro);
        params.put("type", type);
        params.put("needCharge", needCharge);
        if (!TextUtils.isEmpty(joinRules)) params.put("join_rules", joinRules);
        if (!TextUtils.isEmpty(joinPrice)) params.put("join_price", joinPrice);
        if (lat > 0) params.put("lat", lat);
        if (lng > 0) params.put("lng", lng);
        httpClient.requestPostAddParamsNoHead(Tag, getNewUrl("api/tag/createTag"), params, new DataParse() {
            @Override
            public void onParse(String tag, String response) {
                // The created tag is read from the "tag" field of the reply, not from the top
                // level.
                CreateTagBean bean = new Gson().fromJson(JsonUtils.getFiledData(response, "tag"), CreateTagBean.class);
                actionHandle.onResponse(tag, bean);
            }
        });
    }

    /**
     * Posts to the same createTag path as createTag and applies the same optional-field and
     * coordinate rules. It adds activitytime, reg_endtime and address, and TagName is sent under
     * the name key.
     */
    public void createActivity(final String Tag, String type, String TagName, String activityTime, String reg_endtime, String intro, String address, double lat, double lng, String joinRules, String joinPrice, int needCharge) throws Exception {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("name", TagName);
        params.put("intro", intro);
        params.put("type", type);
        params.put("needCharge", needCharge);
        params.put("activitytime", activityTime);
        params.put("reg_endtime", reg_endtime);
        params.put("address", address);
        if (!TextUtils.isEmpty(joinRules)) params.put("join_rules", joinRules);
        if (!TextUtils.isEmpty(joinPrice)) params.put("join_price", joinPrice);
        if (lat > 0) params.put("lat", lat);
        if (lng > 0) params.put("lng", lng);
        httpClient.requestPostAddParamsNoHead(Tag, getNewUrl("api/tag/createTag"), params, new DataParse() {
            @Override
            public void onParse(String tag, String response) {
                CreateTagBean bean = new Gson().fromJson(JsonUtils.getFiledData(response, "tag"), CreateTagBean.class);
                actionHandle.onResponse(tag, bean);
            }
        });
    }

    /**
     * Longitude goes under the key "long", not "lng" as in the create calls. tagName is added only
     * when non-empty, and the whole reply becomes a SearchNearbyUsersBean.
     */
    public void searchNearbyUsers(final String Tag, double lat, double lng, String tagName) throws Exception {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("lat", lat);
        params.put("long", lng);
        if (!TextUtils.isEmpty(tagName)) {
            params.put("tagName", tagName);
        }
        httpClient.requestPostAddParamsNoHead(Tag, getNewUrl("api/geo/searchNearbyUsers"), params, new DataParse() {
            @Override
            public void onParse(String tag, String response) {
                SearchNearbyUsersBean bean = new Gson().fromJson(response, SearchNearbyUsersBean.class);
                actionHandle.onResponse(tag, bean);
            }
        });
    }

    /**
     * 上传位置信息
     * @param Tag
     * @param lat
     * @param lng
     * @throws Exception
     */
    public void updateLocation(final String Tag, double lat, double lng) throws Exception {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("lat", lat);
        params.put("long", lng);
        // The callback body is empty, so actionHandle is never called from here and the listener
        // gets nothing back for this tag.
        httpClient.requestPostAddParamsNoHead(Tag, getNewUrl("api/geo/updatePosition"), params, new DataParse() {
            @Override
            public void onParse(String tag, String response) {

            }
        });
    }

    /**
     * 创建周边消息
     * @param Tag
     * @param lat
     * @param lng
     * @param content
     * @throws Exception
     */
    public void createNearbyMessage(final String Tag, double lat, double lng, String content) throws Exception {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("lat", lat);
        params.put("long", lng);
        params.put("content", content);
        httpClient.requestPostAddParamsNoHead(Tag, getNewUrl("api/geo/createNearbyMessage"), params, new DataParse() {
            @Override
            public void onParse(String tag, String response) {
                // The raw response string is passed on unparsed, so the listener must read it
                // itself.
                actionHandle.onResponse(tag, response);
            }
        });
    }
}
