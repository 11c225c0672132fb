/*
 * Builds ChatBean objects for outgoing text, image and voice messages. Each public method fills
 * the common fields through createSendMessage and then adds its own content. chatType is an
 * ordinal of ChatType: 0 for group and 1 for single.
 */
package com.galnemex.hunda.util.chat;

import com.galnemex.hunda.bean.AppUserInfo;
import com.galnemex.hunda.bean.ChatBean;

import java.util.UUID;

/**
 * 创建待发送的消息：本地消息id、当前时间，发送状态 0 发送中（1 失败，2 成功）
 */
public class ChatUtil {

    public static ChatBean createSendTxtMessage(String sessionId, String txt, int chatType) {
        ChatBean chatBean = createSendMessage(sessionId, "text", chatType);
        chatBean.setMsgContent(txt);
        return chatBean;
    }

    public static ChatBean createSendImageMessage(String sessionId, String localUrl, int chatType) {
        ChatBean chatBean = createSendMessage(sessionId, "image", chatType);
        chatBean.setLocalUrl(localUrl);
        return chatBean;
    }

    public static ChatBean createSendVoiceMessage(String sessionId, String voiceLocalUrl, int duration, int chatType) {
        ChatBean chatBean = createSendMessage(sessionId, "voice", chatType);
        chatBean.setVoiceLocalUrl(voiceLocalUrl);
        chatBean.setDuration(duration);
        return chatBean;
    }

    private static ChatBean createSendMessage(String sessionId, String msgType, int chatType) {
        ChatBean chatBean = new ChatBean();
        // The current user's uuid serves as both the owning account and the sender uuid, while
        // sendUserId takes the username.
        chatBean.setMainUserUuid(AppUserInfo.getInstance().getUuid());
        chatBean.setSessionId(sessionId);
        chatBean.setChatType(chatType);
        chatBean.setSendUserId(AppUserInfo.getInstance().getUsername());
        chatBean.setSendUuid(AppUserInfo.getInstance().getUuid());
        // A random UUID gives the message a local id that is distinct from other messages;
        // received messages take their ids from the server instead.
        chatBean.setMsgid(UUID.randomUUID().toString());
        chatBean.setMsgTime(System.currentTimeMillis());
        // The image and voice strings are the same ones IMReceiveLoop checks when it rebuilds
        // received messages.
        chatBean.setMsgType(msgType);
        chatBean.setMsgDirection(ChatDirection.SEND.ordinal());
        chatBean.setSendStatus(0);
        return chatBean;
    }
}
