package com.galnemex.hunda;

/**
 * 表情管理器
 */
public class EmojiManager {
    /**
     * 初始化表情
     */
    public static void init() {
    }
}
