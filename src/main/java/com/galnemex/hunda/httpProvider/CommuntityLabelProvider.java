/*
 * Wraps the tag endpoints: fetching tag detail and member lists, attaching, quitting, hiding,
 * joining with or without payment, clearing unread status and removing a member. Every method
 * posts an ArrayMap containing tag_id, plus values specific to that method, through
 * httpClient.requestPostAddParamsNoHead. Each answers through actionHandle.onResponse under the
 * caller's tag. The two query methods return beans parsed by Gson, and all the others forward the
 * raw reply string unchanged.
 */
package com.galnemex.hunda.httpProvider;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galnemex.hunda.bean.CommunityLabelMemberBean;
import com.galnemex.hunda.bean.CommuntityLabelMessageBean;
import com.galnemex.hunda.httpProvider.baseProvider.AppBaseStringProvider;
import com.galnemex.hunda.listener.DataParse;
import com.galnemex.hunda.listener.RequestListener;
import com.galnemex.hunda.util.JsonUtils;

import java.lang.reflect.Type;
import java.util.List;

public class CommuntityLabelProvider extends AppBaseStringProvider {

    public CommuntityLabelProvider(Context context, RequestListener requestListener) {
        super(context, requestListener);
    }

    /**
     * 获取圈标信息
     * @param htttag
     * @throws Exception
     */
    public void queryCommuntityLabelMessage(final String htttag, String tag_id) throws Exception {
        ArrayMap<String, Object>  fileParams = new ArrayMap<>();
        fileParams.put("tag_id", tag_id);
        // htttag is the tag sent with the request, while the callback reports under its own
        // httptag argument.
        httpClient.requestPostAddParamsNoHead(htttag, getNewUrl("api/tag/userTagDetail"), fileParams, new DataParse() {
            @Override
            public void onParse(String httptag, String result) {
                Gson gson = new Gson();
                // The whole reply, not one field, is mapped onto CommuntityLabelMessageBean, so
                // the bean's fields must match the top-level reply keys.
                CommuntityLabelMessageBean bean = gson.fromJson(result, CommuntityLabelMessageBean.class);
                actionHandle.onResponse(httptag, bean);
            }
        });
    }

    /**
     * 获取圈标成员列表
     * @param httptag
     * @param tag_id
     * @throws Exception
     */
    public void queryTagJoinUserList(final String httptag, String tag_id) throws Exception {
        ArrayMap<String, Object>  fileParams = new ArrayMap<>();
        fileParams.put("tag_id", tag_id);
        httpClient.requestPostAddParamsNoHead(httptag, getNewUrl("api/tag/getTagJoinedUserList"),
                fileParams, new DataParse() {
                    @Override
                    public void onParse(String httptag, String result) {
                        Type listType = new TypeToken<List<CommunityLabelMemberBean>>() {
                        }.getType();
                        Gson gson = new Gson();
                        // Members are read from the reply's "User" field, and a null or empty
                        // value gives a null list.
                        List<CommunityLabelMemberBean> list = gson.fromJson(JsonUtils.getFiledData(result, "User"), listType);
                        actionHandle.onResponse(httptag,list);
                    }
                });
    }

    /**
     * 免费挂标签
     * @param httptag
     * @param tag_id
     * @throws Exception
     */
    public void attachTag(final String httptag, String tag_id) throws Exception {
        ArrayMap<String, Object>  fileParams = new ArrayMap<>();
        fileParams.put("tag_id", tag_id);
        httpClient.requestPostAddParamsNoHead(httptag, getNewUrl("api/tag/attachTag"), fileParams,
                new DataParse() {
                    @Override
                    public void onParse(String httptag, String result) {
                        // The reply is forwarded as a plain string, so the listener must inspect
                        // it to learn the outcome.
                        actionHandle.onResponse(httptag,result);
                    }
                });
    }

    /**
     * 退标
     * @param httptag
     * @param tag_uuid
     * @throws Exception
     */
    public void quitTag(final String httptag, String tag_uuid) throws Exception {
        ArrayMap<String, Object>  fileParams = new ArrayMap<>();
        // tag_uuid is sent under the key "tag_id", the same key the other methods use.
        fileParams.put("tag_id", tag_uuid);
        httpClient.requestPostAddParamsNoHead(httptag, getNewUrl("api/tag/quitTag"), fileParams,
                new DataParse() {
                    @Override
                    public void onParse(String httptag, String result) {
                        actionHandle.onResponse(httptag,result);
                    }
                });
    }

    /**
     * 标签隐藏/不隐藏
     * @param httptag
     * @param tag_id
     * @throws Exception
     */
    public void hidTag(final String httptag, String tag_id, int hide) throws Exception {
        ArrayMap<String, Object>  fileParams = new ArrayMap<>();
        fileParams.put("tag_id", tag_id);
        // hide is boxed to an Integer and sent as given, with no range check here.
        fileParams.put("hide", hide);
        httpClient.requestPostAddParamsNoHead(httptag, getNewUrl("api/tag/hideTag"), fileParams,
                new DataParse() {
                    @Override
                    public void onParse(String httptag, String result) {
                        // The raw reply is passed on without parsing.
                        actionHandle.onResponse(httptag,result);
                    }
                });
    }

    /**
     * 申请认证圈标
     * @param httptag
     * @param tag_id
     * @throws Exception
     */
    public void communityLabelApplyForCertification(final String httptag, String tag_id,
                                                    String note, String join_infos) throws Exception {
        ArrayMap<String, Object>  fileParams = new ArrayMap<>();
        fileParams.put("tag_id", tag_id);
        // TextUtils.isEmpty is true for both null and "", so an empty note or join_infos is left
        // out of the request rather than sent blank. tag_id is always sent.
        if (!TextUtils.isEmpty(note)) {
            fileParams.put("note", note);
        }
        if (!TextUtils.isEmpty(join_infos)) {
            fileParams.put("join_infos", join_infos);
        }
        httpClient.requestPostAddParamsNoHead(httptag, getNewUrl("api/tag/joinTag"), fileParams,
                new DataParse() {
                    @Override
                    public void onParse(String httptag, String result) {
                        actionHandle.onResponse(httptag,result);
                    }
                });
    }

    /**
     * 付费申请认证圈标
     * @param httptag
     * @param tag_id
     * @param note
     * @param join_infos
     * @param payChannel
     * @throws Exception
     */
    public void joinPayTag(final String httptag, String tag_id,
                                                    String note, String join_infos,String payChannel) throws Exception {
        ArrayMap<String, Object>  fileParams = new ArrayMap<>();
        fileParams.put("tag_id", tag_id);
        // paychannel is always added, even when null or empty. note and join_infos follow the same
        // leave-out-if-empty rule as the unpaid join.
        fileParams.put("paychannel", payChannel);
        if (!TextUtils.isEmpty(note)) {
            fileParams.put("note", note);
        }
        if (!TextUtils.isEmpty(join_infos)) {
            fileParams.put("join_infos", join_infos);
        }
        // This request goes to the shared app/commonpay/pay path rather than a tag path. The raw
        // reply string is forwarded, so the listener must parse it.
        httpClient.requestPostAddParamsNoHead(httptag, getNewUrl("app/commonpay/pay"), fileParams,
                new DataParse() {
                    @Override
                    public void onParse(String httptag, String result) {
                        actionHandle.onResponse(httptag,result);
                    }
                });
    }
    /**
     * 更新已读未读状态
     * @param httptag
     * @param tag_id
     * @throws Exception
     */
    public void updateTagUnreadStatus(final String httptag, String tag_id) throws Exception {
        ArrayMap<String, Object>  fileParams = new ArrayMap<>();
        // Only tag_id is sent, and the reply text is passed through unparsed.
        fileParams.put("tag_id", tag_id);
        httpClient.requestPostAddParamsNoHead(httptag, getNewUrl("api/tag/updateTagUnreadStatus"),
                fileParams, new DataParse() {
                    @Override
                    public void onParse(String httptag, String result) {
                        actionHandle.onResponse(httptag,result);
                    }
                });
    }

    /**
     * 取消圈标成员
     * @param httptag
     * @param tag_uuid
     * @param user_uuid
     * @throws Exception
     */
    public void deleteMember(final String httptag, String tag_uuid, String user_uuid) throws Exception {
        ArrayMap<String, Object>  fileParams = new ArrayMap<>();
        // The two identifiers are sent under the keys tag_id and user_id, even though the
        // parameters are named with uuid.
        fileParams.put("tag_id", tag_uuid);
        fileParams.put("user_id", user_uuid);
        httpClient.requestPostAddParamsNoHead(httptag, getNewUrl("api/tag/cancelTagJoin"),
                fileParams, new DataParse() {
                    @Override
                    public void onParse(String httptag, String result) {
                        actionHandle.onResponse(httptag,result);
                    }
                });
    }

}
