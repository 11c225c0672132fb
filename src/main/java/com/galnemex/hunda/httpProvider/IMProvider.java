/*
 * Builds and sends the instant-messaging HTTP requests. These open a connection, poll for received
 * messages, fetch the last messages of a one-to-one or group chat, and send text, image and voice
 * messages. Each public method fills an ArrayMap of form parameters and passes it, with a
 * caller-chosen tag, to the inherited httpClient. Its DataParse callback either turns the response
 * string into a bean or stamps the passed ChatBean, then hands the result with the tag to the
 * inherited actionHandle. The connection and receive calls add the stored access token from
 * AppUserInfo and use a bare path, while the other calls route their paths through getNewUrl.
 */
package com.galnemex.hunda.httpProvider;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v4.util.ArrayMap;

import com.google.gson.Gson;
import com.galnemex.hunda.bean.AppUserInfo;
import com.galnemex.hunda.bean.ChatBean;
import com.galnemex.hunda.bean.IMConnectionBean;
import com.galnemex.hunda.bean.ReceiveMessageBean;
import com.galnemex.hunda.bean.ServerMessageCacheBean;
import com.galnemex.hunda.httpProvider.baseProvider.AppBaseStringProvider;
import com.galnemex.hunda.listener.DataParse;
import com.galnemex.hunda.listener.RequestListener;
import com.galnemex.hunda.util.JsonUtils;
import com.galnemex.hunda.util.chat.ChatType;

import org.json.JSONObject;

public class IMProvider extends AppBaseStringProvider {
    public IMProvider(Context context, RequestListener actionHandle) {
        super(context, actionHandle);
    }

    /**
     * Sends the given time and the stored access token as GET parameters, and the whole reply is
     * parsed by Gson into an IMConnectionBean.
     */
    public void imConnection(final String Tag, final String time) throws Exception {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("time", time);
        params.put("access_token", AppUserInfo.getInstance().getAccessToken());
        httpClient.requestGetAddParamsNoHead(Tag, "messaging/buildconnection", params, new DataParse() {
            @Override
            public void onParse(String tag, String response) {
                IMConnectionBean bean = new Gson().fromJson(response,IMConnectionBean.class);
                actionHandle.onResponse(tag,bean);
            }
        });
    }

    /**
     * msgtype and msgcontent are always sent, and the recipient key depends on chatType. When
     * chatType equals the ordinal of ChatType.SINGLE, userId goes as touserid, otherwise the same
     * value goes as groupid.
     */
    public void sendMessage(final String Tag,String msgType,String userId,final ChatBean chatBean,int chatType) throws Exception {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("msgtype", msgType);
        if (chatType==ChatType.SINGLE.ordinal()){
            params.put("touserid", userId);
        }else {
            params.put("groupid", userId);
        }
        params.put("msgcontent", chatBean.getMsgContent());
        httpClient.requestPostAddParamsNoHead(Tag, getNewUrl("messaging/send"), params, new DataParse() {
            @Override
            public void onParse(String tag, String response) {
                // msgtime is read from the reply as a long and written into the ChatBean captured
                // at call time, so the listener receives the very object the caller passed in, now
                // stamped.
                chatBean.setMsgTime(JsonUtils.getLongFiledData(response,"msgtime"));
                actionHandle.onResponse(tag,chatBean);
            }
        });
    }

    /**
     * GET with userid, and the whole reply becomes a ServerMessageCacheBean. That is the same bean
     * type as the group variant, so a listener handling both must tell them apart by tag.
     */
    public void getSignChatHistory(final String Tag, String userid) throws Exception {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("userid", userid);
        httpClient.requestGetAddParamsNoHead(Tag, getNewUrl("messaging/lastmessage"), params, new DataParse() {
            @Override
            public void onParse(String tag, String response) {
                ServerMessageCacheBean bean = new Gson().fromJson(response,ServerMessageCacheBean.class);
                actionHandle.onResponse(tag,bean);
            }
        });
    }

    public void getGroupChatHistory(final String Tag, String groupid) throws Exception {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("groupid", groupid);
        httpClient.requestGetAddParamsNoHead(Tag, getNewUrl("messaging/lastmessage/group"), params, new DataParse() {
            @Override
            public void onParse(String tag, String response) {
                ServerMessageCacheBean bean = new Gson().fromJson(response,ServerMessageCacheBean.class);
                actionHandle.onResponse(tag,bean);
            }
        });
    }


    /**
     * Sends the same parameters as imConnection, the time plus the stored access token, on a
     * different path, and the reply becomes a ReceiveMessageBean.
     */
    public void receiveMessage(final String Tag,String time) throws Exception {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("time", time);
        params.put("access_token", AppUserInfo.getInstance().getAccessToken());
        httpClient.requestGetAddParamsNoHead(Tag, "messaging/receive", params, new DataParse() {
            @Override
            public void onParse(String tag, String response) {
                ReceiveMessageBean bean = new Gson().fromJson(response,ReceiveMessageBean.class);
                actionHandle.onResponse(tag,bean);
            }
        });
    }

    /**
     * Chooses the recipient key as sendMessage does, but msgcontent is a JSON string built from
     * the remote image URL and the width and height read from the local file, so the ChatBean
     * needs both getRemoteUrl and getLocalUrl set before the call. For a 640 by 480 local file it
     * holds imageurl, width 640 and height 480. JSONObject.put can throw JSONException, which the
     * throws Exception clause lets through.
     */
    public void sendImageMessage(final String Tag,String msgType,String userId,final ChatBean chatBean,int chatType) throws Exception{
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("msgtype", msgType);
        if (chatType==ChatType.SINGLE.ordinal()){
            params.put("touserid", userId);
        }else {
            params.put("groupid", userId);
        }
        JSONObject ImageJson =new JSONObject();
        ImageJson.put("imageurl",chatBean.getRemoteUrl());
        int[] wh =initImageWidthAndHeight(chatBean.getLocalUrl());
        ImageJson.put("width",wh[0]);
        ImageJson.put("height",wh[1]);
        params.put("msgcontent", ImageJson.toString());
        httpClient.requestPostAddParamsNoHead(Tag, getNewUrl("messaging/send"), params, new DataParse() {
            @Override
            public void onParse(String tag, String response) {
                chatBean.setMsgTime(JsonUtils.getLongFiledData(response,"msgtime"));
                actionHandle.onResponse(tag,chatBean);
            }
        });
    }
    /**
     * Returns {width, height} in that order, which sendImageMessage reads at index 0 and 1. If the
     * path cannot be decoded, the numbers returned are not real image dimensions.
     */
    private int[] initImageWidthAndHeight(String path){
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // only read the image bounds, without decoding the pixels
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        return new int[]{opts.outWidth, opts.outHeight};
    }

    /**
     * msgcontent is a JSON string holding voiceurl from getVoiceRemoteUrl and duration from
     * getDuration. The callback stamps msgtime into the passed ChatBean, as in sendMessage.
     */
    public void sendVoiceMessage(final String Tag,String msgType,String userId,final ChatBean chatBean,int chatType) throws Exception{
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("msgtype", msgType);
        if (chatType==ChatType.SINGLE.ordinal()){
            params.put("touserid", userId);
        }else {
            params.put("groupid", userId);
        }
        JSONObject voiceJson =new JSONObject();
        voiceJson.put("voiceurl",chatBean.getVoiceRemoteUrl());
        voiceJson.put("duration",chatBean.getDuration());
        params.put("msgcontent", voiceJson.toString());
        httpClient.requestPostAddParamsNoHead(Tag, getNewUrl("messaging/send"), params, new DataParse() {
            @Override
            public void onParse(String tag, String response) {
                chatBean.setMsgTime(JsonUtils.getLongFiledData(response,"msgtime"));
                actionHandle.onResponse(tag,chatBean);
            }
        });
    }

}
