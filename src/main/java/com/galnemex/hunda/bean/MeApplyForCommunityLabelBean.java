/*
 * Read-only name of one label whose join request is still in progress.
 */
package com.galnemex.hunda.bean;

/**
 * 申请中的社群标签（api/tag/tagsWhereUserJoinRequestInProgress 的 tags）
 */
public class MeApplyForCommunityLabelBean extends AppListBaseBean {
    private String name = null;

    public String getName() {
        return name;
    }
}
