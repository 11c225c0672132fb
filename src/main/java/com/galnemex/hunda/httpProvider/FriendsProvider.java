/*
 * Handles friend lookups: received friend requests, search by text, the id of the last friend
 * request, and a status update. Each method posts through httpClient.requestPostAddParamsNoHead
 * and converts the reply in its DataParse callback before calling actionHandle.onResponse with the
 * caller's tag. The results are a list, a single user or null, an int, or the raw reply string.
 */
package com.galnemex.hunda.httpProvider;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galnemex.hunda.bean.AddFriendsBean;
import com.galnemex.hunda.bean.SearchUserBean;
import com.galnemex.hunda.httpProvider.baseProvider.AppBaseStringProvider;
import com.galnemex.hunda.listener.DataParse;
import com.galnemex.hunda.listener.RequestListener;
import com.galnemex.hunda.util.JsonUtils;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 类的功能描述：新的朋友Provider
 */

public class FriendsProvider extends AppBaseStringProvider {

    public FriendsProvider(Context context, RequestListener requestListener) {
        super(context, requestListener);
    }

    /**
     * 获取收到的好友请求列表
     * @param httptag
     * @throws Exception
     */
    public void getReceivedFriendList(final String httptag) throws Exception {
        httpClient.requestPostAddParamsNoHead(httptag, getNewUrl("api/user/getMyReceivedFriendRequest"),
                null, new DataParse() {
                    @Override
                    public void onParse(String httptag, String result) {
                        // The TypeToken keeps the AddFriendsBean element type for Gson at runtime.
                        Type listType = new TypeToken<List<AddFriendsBean>>() {}.getType();
                        Gson gson = new Gson();
                        // The array sits one level down. For {"list":{"list":[...]}}, the first
                        // lookup yields the outer object and the second its inner array text,
                        // which Gson then parses.
                        String list=JsonUtils.getFiledData(result,"list");
                        List<AddFriendsBean> listBeen = gson.fromJson(JsonUtils.getFiledData(list, "list"), listType);
                        actionHandle.onResponse(httptag,listBeen);
                    }
                });
    }

    /**
     * 搜索好友
     * @param httptag
     * @param search
     * @throws Exception
     */
    public void searchUser(final String httptag, String search) throws Exception {
        ArrayMap<String, Object> fileParams = new ArrayMap<>();
        // The search text is sent as given, including null or empty values.
        fileParams.put("search", search);

        httpClient.requestPostAddParamsNoHead(httptag, getNewUrl("api/user/searchUserByText"), fileParams,
                new DataParse() {
                    @Override
                    public void onParse(String httptag, String result) {
                        Type listType = new TypeToken<List<SearchUserBean>>() {
                        }.getType();
                        Gson gson = new Gson();
                        List<SearchUserBean> listBeen = gson.fromJson(JsonUtils.getFiledData(result, "userJA"), listType);
                        SearchUserBean userBeen = null;
                        // Only the first match is returned. A null or empty result list yields
                        // null, so listeners get a single SearchUserBean or null, never a list.
                        if (listBeen != null && !listBeen.isEmpty()) {
                            userBeen = listBeen.get(0);
                        }
                        actionHandle.onResponse(httptag, userBeen);
                    }
                });
    }

    /**
     * 上次请求添加好友的id
     * @param httptag
     * @throws Exception
     */
    public void getMyLastFriendRequest(final String httptag) throws Exception {
        httpClient.requestPostAddParamsNoHead(httptag, getNewUrl("api/user/getMyLastFriendRequestId"), null, new DataParse() {
            @Override
            public void onParse(String httptag, String result) {
                // The reply's "last" field is read as an int by JsonUtils.getIntFiledData and
                // delivered boxed as an Integer.
                int reqId = JsonUtils.getIntFiledData(result, "last");
                actionHandle.onResponse(httptag, reqId);
            }
        });
    }

    /**
     * 更新好友请求状态
     * @param httptag
     * @throws Exception
     */
    public void getNewFriend(final String httptag) throws Exception {
        // No form values are sent. The call posts to updateFriendRequestStatus and forwards the
        // reply string without parsing.
        httpClient.requestPostAddParamsNoHead(httptag, getNewUrl("api/user/updateFriendRequestStatus"), null, new DataParse() {
            @Override
            public void onParse(String httptag, String result) {
                actionHandle.onResponse(httptag, result);
            }
        });
    }

}
