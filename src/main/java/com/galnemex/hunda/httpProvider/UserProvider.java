/*
 * Wraps two friend-related POST calls. Each builds a form parameter map and appends the current
 * access token to the endpoint path through getNewUrl. It then sends the request through the
 * inherited string client with no extra headers and hands the tag and raw response string straight
 * to the listener given at construction.
 */
package com.galnemex.hunda.httpProvider;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.galnemex.hunda.httpProvider.baseProvider.AppBaseStringProvider;
import com.galnemex.hunda.listener.DataParse;
import com.galnemex.hunda.listener.RequestListener;

public class UserProvider extends AppBaseStringProvider{

    public UserProvider(Context mContext, RequestListener actionHandle){
        super(mContext,actionHandle);
    }

    public void sendChatUp(String httpTag, String chatId, String content) throws Exception {
        ArrayMap<String, Object> params = new ArrayMap<String, Object>();
        params.put("user_id", chatId);
        params.put("intro", content);
        // The parse callback does no decoding: the tag and response it receives go unchanged to
        // actionHandle.onResponse, so callers match results by the httpTag they passed in.
        httpClient.requestPostAddParamsNoHead(httpTag, getNewUrl("api/user/sendFriendRequest"), params, new DataParse() {
            @Override
            public void onParse(String tag, String response) {
                actionHandle.onResponse(tag, response);
            }
        });
    }

    public void deleteFriend(String httpTag, String id) throws Exception{
        ArrayMap<String, Object> params = new ArrayMap<String, Object>();
        // This endpoint takes the key "id", unlike sendChatUp, which sends the target as
        // "user_id".
        params.put("id", id);
        httpClient.requestPostAddParamsNoHead(httpTag, getNewUrl("api/user/delFriend"), params, new DataParse() {
            @Override
            public void onParse(String tag, String response) {
                actionHandle.onResponse(tag, response);
            }
        });
    }
}
