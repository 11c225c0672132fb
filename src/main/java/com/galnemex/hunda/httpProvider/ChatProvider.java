/*
 * Loads the friend list with a request that has no parameters. The listeners get a
 * List<FriendBean> parsed from the reply's "list" field, reported through actionHandle under the
 * caller's tag.
 */
package com.galnemex.hunda.httpProvider;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galnemex.hunda.bean.FriendBean;
import com.galnemex.hunda.httpProvider.baseProvider.AppBaseStringProvider;
import com.galnemex.hunda.listener.DataParse;
import com.galnemex.hunda.listener.RequestListener;
import com.galnemex.hunda.util.JsonUtils;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 类的功能描述：聊天Provider
 */

public class ChatProvider extends AppBaseStringProvider {
    public ChatProvider(Context context, RequestListener requestListener) {
        super(context, requestListener);
    }

    /**
     * 获取我的好友
     * @param httptag
     * @throws Exception
     */
    public void getMyFriend(final String httptag) throws Exception{
        httpClient.requestPostAddParamsNoHead(httptag, getNewUrl("api/user/getMyFriendList"), null, new DataParse() {
            @Override
            public void onParse(String httptag, String result) {
                // Building the Type from an anonymous TypeToken subclass keeps the FriendBean
                // element type, so Gson creates FriendBean objects rather than maps.
                Type listType = new TypeToken<List<FriendBean>>() {
                }.getType();
                Gson gson = new Gson();
                // A null or empty "list" value leaves list null, while an empty JSON array gives
                // an empty list, so listeners must handle both.
                List<FriendBean> list =  gson.fromJson(JsonUtils.getFiledData(result, "list"), listType);
                actionHandle.onResponse(httptag,list);
            }
        });
    }
}
