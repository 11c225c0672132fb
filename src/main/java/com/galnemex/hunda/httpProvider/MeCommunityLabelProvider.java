/*
 * Sends the requests for tags tied to the current user. It lists the tags the user created and the
 * pending join requests for a tag, and it edits, deletes and certifies a tag. It also lists the
 * tags the user has asked to join. Each method POSTs through the inherited httpClient to a
 * getNewUrl path and passes the result to actionHandle with the caller's tag. That result is a
 * parsed list or bean, an echo of the edited values, or the raw response string.
 */
package com.galnemex.hunda.httpProvider;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galnemex.hunda.bean.MeApplyForCommunityLabelBean;
import com.galnemex.hunda.bean.MeCreateCommunityLabelBean;
import com.galnemex.hunda.bean.MeCreateCommunityLabelDetailBaseBean;
import com.galnemex.hunda.httpProvider.baseProvider.AppBaseStringProvider;
import com.galnemex.hunda.listener.DataParse;
import com.galnemex.hunda.listener.RequestListener;
import com.galnemex.hunda.util.JsonUtils;

import java.lang.reflect.Type;
import java.util.List;

public class MeCommunityLabelProvider extends AppBaseStringProvider {

    public MeCommunityLabelProvider(Context context, RequestListener actionHandle) {
        super(context, actionHandle);
    }

    /**
     * Passes null as the parameter map, so no form fields are sent. The list is parsed from the
     * "tags" field of the reply.
     */
    public void getMeCreateTagList(final String Tag) throws Exception {
        httpClient.requestPostAddParamsNoHead(Tag, getNewUrl("api/tag/tagCreatedByUserList"), null, new DataParse() {
            @Override
            public void onParse(String tag, String response) {
                Type type = new TypeToken<List<MeCreateCommunityLabelBean>>() {}.getType();
                List<MeCreateCommunityLabelBean> list = new Gson().fromJson(JsonUtils.getFiledData(response, "tags"), type);
                actionHandle.onResponse(tag,list);
            }
        });
    }

    /**
     * page and pagesize are sent unchanged. The paged result is read from the "result" field into
     * a single MeCreateCommunityLabelDetailBaseBean.
     */
    public void getJoinRequestList(final String Tag, String tag_id, int page, int pagesize) throws Exception {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("tag_id", tag_id);
        params.put("page", page);
        params.put("pagesize", pagesize);
        httpClient.requestPostAddParamsNoHead(Tag, getNewUrl("api/tag/tagJoinRequestList"), params, new DataParse() {
            @Override
            public void onParse(String tag, String response) {
                MeCreateCommunityLabelDetailBaseBean bean = new Gson().fromJson(JsonUtils.getFiledData(response, "result"), MeCreateCommunityLabelDetailBaseBean.class);
                actionHandle.onResponse(tag,bean);
            }
        });
    }

    /**
     * tagName is sent only when name is non-empty, while intro is always sent, even when null or
     * empty.
     */
    public void editTag(final String Tag, String tag_id,String name, String intro) throws Exception {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("tag_id", tag_id);
        if (!TextUtils.isEmpty(name)) params.put("tagName", name);
        params.put("intro", intro);
        httpClient.requestPostAddParamsNoHead(Tag, getNewUrl("api/tag/editTag"), params, new DataParse() {
            @Override
            public void onParse(String tag, String response) {
                // The listener gets a two-element array echoing the inputs, not data from the
                // reply. For example, name null and intro "hi" give {"", "hi"}.
                actionHandle.onResponse(tag,new String[]{TextUtils.isEmpty(name)?"":name,intro});
            }
        });
    }

    /**
     * Sends no form fields and reads the list from "tags", as getMeCreateTagList does, but parses
     * its elements as MeApplyForCommunityLabelBean.
     */
    public void meApplyForCommunityLabel(final String Tag) throws Exception {
        httpClient.requestPostAddParamsNoHead(Tag, getNewUrl("api/tag/tagsWhereUserJoinRequestInProgress"), null, new DataParse() {
            @Override
            public void onParse(String tag, String response) {
                Type type = new TypeToken<List<MeApplyForCommunityLabelBean>>() {}.getType();
                List<MeApplyForCommunityLabelBean> list = new Gson().fromJson(JsonUtils.getFiledData(response, "tags"), type);
                actionHandle.onResponse(tag,list);
            }
        });
    }

    /**
     * tag_id is a long here, whereas getJoinRequestList and editTag take it as a String. The raw
     * response string goes to the listener.
     */
    public void deleteTag(final String Tag,long tag_id) throws Exception {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("tag_id", tag_id);
        httpClient.requestPostAddParamsNoHead(Tag, getNewUrl("api/tag/deleteTag"), params, new DataParse() {
            @Override
            public void onParse(String tag, String response) {
                actionHandle.onResponse(tag,response);
            }
        });
    }

    /**
     * Same request shape as deleteTag on the certifyTag path, and the raw response string is
     * passed on.
     */
    public void certifyTag(final String Tag,long tag_id) throws Exception {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("tag_id", tag_id);
        httpClient.requestPostAddParamsNoHead(Tag, getNewUrl("api/tag/certifyTag"), params, new DataParse() {
            @Override
            public void onParse(String tag, String response) {
                actionHandle.onResponse(tag,response);
            }
        });
    }
}
