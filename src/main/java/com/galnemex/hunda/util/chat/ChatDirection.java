package com.galnemex.hunda.util.chat;

//消息方向: 0 发送, 1 接收 (ordinal)
public enum ChatDirection {
    /**
     * Stored as the ordinal, so the order must stay: SEND is 0, RECEIVE is 1.
     */
    SEND,
    RECEIVE
}
