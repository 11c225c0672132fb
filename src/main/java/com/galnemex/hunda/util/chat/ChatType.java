package com.galnemex.hunda.util.chat;

//会话类型: 0 群聊, 1 单聊 (ordinal)
public enum ChatType {
    /**
     * Stored as the ordinal, so the order must stay: GROUP is 0, SINGLE is 1.
     */
    GROUP,
    SINGLE
}
