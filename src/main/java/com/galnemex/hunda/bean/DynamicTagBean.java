/*
 * Read-only id and name of a label tagged in a post, made Serializable so it can travel inside
 * DynamicBean.
 */
package com.galnemex.hunda.bean;

import java.io.Serializable;

/**
 * 动态里@的社群标签
 */
public class DynamicTagBean implements Serializable {
    private long tag_id = 0;
    private String tag_name = null;

    public long getTag_id() {
        return tag_id;
    }

    public String getTag_name() {
        return tag_name;
    }
}
