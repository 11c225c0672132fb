/*
 * Sends the "me"-area requests through the inherited httpClient: profile lookups and edits, tag
 * and friend replies, version check, unread flags, logout, shop check-in, message read time and
 * the last friend request. Every method builds an ArrayMap of form fields, or passes null when
 * there are none, and resolves its endpoint with getNewUrl. All but updateMessageReadTime POST and
 * give a DataParse that turns the reply into the object passed to actionHandle.onResponse. Results
 * arrive later through that callback, not as return values. The httptag goes through unchanged, so
 * one RequestListener can tell the replies apart.
 */
package com.galnemex.hunda.httpProvider;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.galnemex.hunda.bean.MeUnreadMessageBean;
import com.galnemex.hunda.bean.ShopBean;
import com.galnemex.hunda.bean.ShopSignOnBean;
import com.galnemex.hunda.bean.UnreadMessageBean;
import com.galnemex.hunda.bean.UserDetailBean;
import com.galnemex.hunda.bean.VersionUpdateBean;
import com.galnemex.hunda.httpProvider.baseProvider.AppBaseStringProvider;
import com.galnemex.hunda.listener.DataParse;
import com.galnemex.hunda.listener.RequestListener;
import com.galnemex.hunda.util.JsonUtils;

public class MeProvider extends AppBaseStringProvider {

    public MeProvider(Context context, RequestListener actionHandle) {
        super(context, actionHandle);
    }

    /**
     * 查询他人信息
     * @param httptag
     * @param userId
     * @throws Exception
     */
    public void queryUserMessage(final String httptag, String userId) throws Exception {
        ArrayMap<String, Object> requestBody = new ArrayMap<String, Object>();
        requestBody.put("user_id", userId);
        // Gson maps the whole reply body onto UserDetailBean, so the listener gets the bean and
        // not the raw string.
        httpClient.requestPostAddParamsNoHead(httptag, getNewUrl("api/user/getUserDetail"), requestBody, new DataParse() {
            @Override
            public void onParse(String tag, String json) {
                UserDetailBean data = new Gson().fromJson(json, UserDetailBean.class);
                actionHandle.onResponse(tag, data);
            }
        });
    }
    /**
     * 查询他人商铺信息
     */
    public void queryShopMessage(final String httptag, String shop_user_id) throws Exception {
        ArrayMap<String, Object> requestBody = new ArrayMap<String, Object>();
        requestBody.put("user_id", shop_user_id);
        // Uses the same endpoint and user_id field as queryUserMessage; only the parse target
        // differs, so the reply is read as a ShopBean.
        httpClient.requestPostAddParamsNoHead(httptag, getNewUrl("api/user/getUserDetail"), requestBody, new DataParse() {
            @Override
            public void onParse(String tag, String json) {
                ShopBean data = new Gson().fromJson(json, ShopBean.class);
                actionHandle.onResponse(tag, data);
            }
        });
    }
    /**
     * 修改个人信息
     * @param httptag
     * @throws Exception
     */
    public void updateUserInfo(final String httptag, String name) throws Exception {
        ArrayMap<String, Object> requestBody = new ArrayMap<String, Object>();
        // Only nickname is sent, and the raw JSON string goes to the listener unparsed.
        // updateUserSex and updateUserBirthday post to this same endpoint with one field each.
        requestBody.put("nickname",name);
        httpClient.requestPostAddParamsNoHead(httptag, getNewUrl("api/user/updateUserInfo"), requestBody, new DataParse() {
            @Override
            public void onParse(String tag, String json) {
                actionHandle.onResponse(tag, json);
            }
        });
    }

    public void updateUserSex(final String httptag, int sex) throws Exception {
        ArrayMap<String, Object> requestBody = new ArrayMap<String, Object>();
        // sex goes into the map as a boxed Integer, not a String.
        requestBody.put("sex",sex);
        httpClient.requestPostAddParamsNoHead(httptag, getNewUrl("api/user/updateUserInfo"), requestBody, new DataParse() {
            @Override
            public void onParse(String tag, String json) {
                actionHandle.onResponse(tag, json);
            }
        });
    }

    public void updateUserBirthday(final String httptag, String birthday) throws Exception {
        ArrayMap<String, Object> requestBody = new ArrayMap<String, Object>();
        // birthday is sent exactly as the caller formatted it; nothing here checks it.
        requestBody.put("birthday",birthday);
        httpClient.requestPostAddParamsNoHead(httptag, getNewUrl("api/user/updateUserInfo"), requestBody, new DataParse() {
            @Override
            public void onParse(String tag, String json) {
                actionHandle.onResponse(tag, json);
            }
        });
    }


    /**
     * api/tag/ensureJoinTag
     *
     * @param httptag
     * @param request_id
     * @param result
     * @throws Exception
     */
    public void confirmUserJoinTag(final String httptag, String request_id, String result) throws Exception {
        ArrayMap<String, Object> requestBody = new ArrayMap<String, Object>();
        // request_id and result are sent as given, with no local check of their values.
        requestBody.put("request_id", request_id);
        requestBody.put("result", result);
        httpClient.requestPostAddParamsNoHead(httptag, getNewUrl("api/tag/ensureJoinTag"), requestBody, new DataParse() {
            @Override
            public void onParse(String tag, String json) {
                actionHandle.onResponse(tag, json);
            }
        });
    }
    /**
     * 同意或者拒绝好友
     * @param httptag
     * @param user_friend_relation_id
     * @param passed
     * @throws Exception
     */
    public void agreedOrRefusedFriendRequest(final String httptag, long user_friend_relation_id, String passed) throws Exception {
        ArrayMap<String, Object> requestBody = new ArrayMap<String, Object>();
        // The relation id is sent under the key "id", boxed as a Long; passed carries the accept
        // or refuse choice as a string.
        requestBody.put("id", user_friend_relation_id);
        requestBody.put("passed", passed);
        httpClient.requestPostAddParamsNoHead(httptag, getNewUrl("api/user/updateFirendRequest"), requestBody, new DataParse() {
            @Override
            public void onParse(String tag, String json) {
                actionHandle.onResponse(tag, json);
            }
        });
    }
    /**
     * api/tag/updateUserTagSort
     * @param httptag
     * @param tag_ids tag_id 排序的列表
     * @throws Exception
     */
    public void updateUserTagSort(final String httptag,String tag_ids) throws Exception {
        ArrayMap<String, Object> requestBody = new ArrayMap<String, Object>();
        // The sorted tag ids must already be joined into one string by the caller, because this
        // method sends that string unchanged.
        requestBody.put("tag_ids",tag_ids);
        httpClient.requestPostAddParamsNoHead(httptag, getNewUrl("api/tag/updateUserTagSort"), requestBody, new DataParse() {
            @Override
            public void onParse(String tag, String json) {
                actionHandle.onResponse(tag, json);
            }
        });
    }

    /**
     * 版本更新
     *
     * @param httptag
     * @param version
     */
    public void versionUpdate(final String httptag, String accessToken, String version) throws Exception {
        ArrayMap<String, Object> requestBody = new ArrayMap<String, Object>();
        // system is a fixed literal and version comes from the caller. This method passes
        // accessToken to getNewUrl, where most methods here use the one-argument form.
        requestBody.put("system","andriod");
        requestBody.put("version", version);
        httpClient.requestPostAddParamsNoHead(httptag, getNewUrl("api/user/versionUpgrade", accessToken), requestBody, new DataParse() {
            @Override
            public void onParse(String tag, String json) {
                VersionUpdateBean data = new Gson().fromJson(json, VersionUpdateBean.class);
                actionHandle.onResponse(tag, data);
            }
        });
    }

    /**
     * api/user/getUnreadStatus
     * @param httptag
     * @throws Exception
     */
    public void getUnreadMessageStatus(final String httptag) throws Exception {
        // A null map means the request carries no form fields.
        httpClient.requestPostAddParamsNoHead(httptag, getNewUrl("api/user/getUnreadStatus"), null, new DataParse() {
            @Override
            public void onParse(String tag, String json) {
                UnreadMessageBean data = new Gson().fromJson(json, UnreadMessageBean.class);
                actionHandle.onResponse(tag, data);
            }
        });
    }

    /**
     * api/tag/getMyPageUnreadStatus
     * @param httptag
     * @throws Exception
     */
    public void getMeUnreadMessageStatus(final String httptag) throws Exception {
        httpClient.requestPostAddParamsNoHead(httptag, getNewUrl("api/tag/getMyPageUnreadStatus"), null, new DataParse() {
            @Override
            public void onParse(String tag, String json) {
                MeUnreadMessageBean data = new Gson().fromJson(json, MeUnreadMessageBean.class);
                actionHandle.onResponse(tag, data);
            }
        });
    }
    /**
     * api/user/logout
     * @param httptag
     * @throws Exception
     */
    public void ExitApp(final String httptag) throws Exception {
        httpClient.requestPostAddParamsNoHead(httptag, getNewUrl("api/user/logout"),null, new DataParse() {
            @Override
            public void onParse(String tag, String json) {
                // The logout reply is parsed with the same bean type that getMeUnreadMessageStatus
                // uses and is then forwarded.
                MeUnreadMessageBean data = new Gson().fromJson(json, MeUnreadMessageBean.class);
                actionHandle.onResponse(tag, data);
            }
        });
    }
    /**
     * 商铺签到
     * api/user/shopSignOn
     * @param httptag
     * @throws Exception
     */
    public void shopChechIn(final String httptag, double lat, double lng, String shop_id) throws Exception {
        ArrayMap<String, Object> requestBody = new ArrayMap<String, Object>();
        requestBody.put("lat", lat);
        // Both coordinates are boxed as Double, and longitude goes under the key "long", not
        // "lng".
        requestBody.put("long", lng);
        requestBody.put("shop_id", shop_id);
        Log.e("yyg", requestBody.toString());
        httpClient.requestPostAddParamsNoHead(httptag, getNewUrl("api/user/shopSignOn"), requestBody, new DataParse() {
            @Override
            public void onParse(String tag, String json) {
                ShopSignOnBean data = new Gson().fromJson(json, ShopSignOnBean.class);
                actionHandle.onResponse(tag, data);
            }
        });
    }

    /**
     * 标志信息读取时间,走单独接口
     * @param httptag
     * @param touserid 私聊
     * @param groupid  群聊
     * @throws Exception
     */
    public void updateMessageReadTime(final String httptag,String touserid,String groupid) throws Exception {
        ArrayMap<String, Object> requestBody = new ArrayMap<String, Object>();
        // Null or empty ids are left out rather than sent blank. With only touserid set, just
        // touserid is sent; with both empty, the GET carries no parameters.
        if (!TextUtils.isEmpty(touserid))
        requestBody.put("touserid", touserid);
        if (!TextUtils.isEmpty(groupid))
        requestBody.put("groupid", groupid);
        // This is the only GET in the class. Its onParse is empty, so a successful reply never
        // reaches actionHandle.onResponse from this callback.
        httpClient.requestGetAddParamsNoHead(httptag, getNewUrl("messaging/updateMessageReadTime"), requestBody, new DataParse() {
            @Override
            public void onParse(String tag, String json) {
            }
        });
    }

    /**
     * 获取我收到的最近一条加好友请求
     * @param httptag
     * @throws Exception
     */
    public void getMyLastFriendRequest(final String httptag) throws Exception {
        httpClient.requestPostAddParamsNoHead(httptag, getNewUrl("api/user/getMyLastFriendRequestId"), null, new DataParse() {
            @Override
            public void onParse(String tag, String json) {
                // Only the integer field "last" is pulled out of the reply, and it is passed to
                // the listener boxed as an Integer.
                actionHandle.onResponse(tag, JsonUtils.getIntFiledData(json, "last"));
            }
        });
    }
}
