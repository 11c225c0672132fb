/*
 * Mutable record of one chat message. It holds a numeric id and a string msgid, the main user and
 * session, the chat type and the sender under two id fields, the send time, the message type and
 * content, and local and remote paths for media, a thumbnail and voice. It also holds the
 * direction, send status and duration codes. The setters store values as given, with no checks.
 */
package com.galnemex.hunda.bean;

public class ChatBean extends AppListBaseBean {
    /**
     * A long id kept apart from the string msgid; nothing here links the two.
     */
    private long id;
    private String mainUserUuid;
    private String sessionId;
    /**
     * Held as an int code, like the chatType intent extra that UserDetailActivity fills with an
     * enum ordinal.
     */
    private int chatType;
    /**
     * Both sendUserId and sendUuid are kept; no code here ties one to the other.
     */
    private String sendUserId;
    private String sendUuid;
    private String msgid;
    /**
     * A plain long, so any time unit is set by whoever writes it.
     */
    private long msgTime;
    private String msgType;
    private String msgContent;
    /**
     * Local and remote paths are separate fields, so a message can hold one without the other.
     */
    private String localUrl;
    private String remoteThumburlUrl;
    private String remoteUrl;
    private String voiceLocalUrl;
    private String voiceRemoteUrl;
    /**
     * Direction, send status and duration are bare ints whose values are not named in this class.
     */
    private int msgDirection;
    private int sendStatus;
    private int duration;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMainUserUuid() {
        return mainUserUuid;
    }

    public void setMainUserUuid(String mainUserUuid) {
        this.mainUserUuid = mainUserUuid;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    public String getSendUuid() {
        return sendUuid;
    }

    public void setSendUuid(String sendUuid) {
        this.sendUuid = sendUuid;
    }

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getRemoteThumburlUrl() {
        return remoteThumburlUrl;
    }

    public void setRemoteThumburlUrl(String remoteThumburlUrl) {
        this.remoteThumburlUrl = remoteThumburlUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public String getVoiceLocalUrl() {
        return voiceLocalUrl;
    }

    public void setVoiceLocalUrl(String voiceLocalUrl) {
        this.voiceLocalUrl = voiceLocalUrl;
    }

    public String getVoiceRemoteUrl() {
        return voiceRemoteUrl;
    }

    public void setVoiceRemoteUrl(String voiceRemoteUrl) {
        this.voiceRemoteUrl = voiceRemoteUrl;
    }

    public int getMsgDirection() {
        return msgDirection;
    }

    public void setMsgDirection(int msgDirection) {
        this.msgDirection = msgDirection;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
