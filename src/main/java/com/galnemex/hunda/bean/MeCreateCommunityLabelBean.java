/*
 * Read-only id, name and unread flag of one label the user created.
 */
package com.galnemex.hunda.bean;

/**
 * 我创建的社群标签（api/tag/tagCreatedByUserList 的 tags）
 */
public class MeCreateCommunityLabelBean extends AppListBaseBean {
    private long id = 0;
    private String name = null;
    /** 有未查看的加入请求 */
    private boolean unread = false;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isUnread() {
        return unread;
    }
}
