/*
 * Runs keyword searches: search posts the keyword under the "search" field to any endpoint path
 * and parses the reply into SearchBaseBean. searchFriend and searchGroup only fix that path, so
 * friend and group results share one bean type.
 */
package com.galnemex.hunda.httpProvider;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.google.gson.Gson;
import com.galnemex.hunda.bean.SearchBaseBean;
import com.galnemex.hunda.httpProvider.baseProvider.AppBaseStringProvider;
import com.galnemex.hunda.listener.DataParse;
import com.galnemex.hunda.listener.RequestListener;

public class SearchProvider extends AppBaseStringProvider {

    public SearchProvider(Context context, RequestListener actionHandle) {
        super(context, actionHandle);
    }

    /**
     * path is an endpoint relative to getNewUrl. Because the method is public, other endpoints can
     * be searched with the same body shape and result bean.
     */
    public void search(final String httptag, String keyword, String path) throws Exception {
        ArrayMap<String, Object> requestBody = new ArrayMap<String, Object>();
        requestBody.put("search", keyword);
        httpClient.requestPostAddParamsNoHead(httptag, getNewUrl(path),
                requestBody, new DataParse() {
                    @Override
                    public void onParse(String tag, String json) {
                        SearchBaseBean data = new Gson().fromJson(json, SearchBaseBean.class);
                        actionHandle.onResponse(tag, data);
                    }
                });
    }

    /**
     * 查找好友
     * @param httptag
     * @param keyword
     */
    public void searchFriend(final String httptag, String keyword) throws Exception {
        search(httptag, keyword, "api/user/searchMyFriend");
    }

    /**
     * 查找群
     * @param httptag
     * @param keyword
     */
    public void searchGroup(final String httptag, String keyword) throws Exception {
        search(httptag, keyword, "api/user/searchMyGroup");
    }
}
