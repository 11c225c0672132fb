/*
 * Read-only type and content pair for one piece of a post; with no setters, the values come only
 * from parsing.
 */
package com.galnemex.hunda.bean;

/**
 * 动态内容的一项：type为"img"时content是图片地址，否则是文字
 */
public class DynamicDetailItemBean {
    private String type = null;
    private String content = null;

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
