/*
 * One page of join requests, where count is the total and rows holds this page. It is read-only
 * after parsing, and rows is null if absent.
 */
package com.galnemex.hunda.bean;

import java.util.List;

/**
 * 加入社群标签的请求（api/tag/tagJoinRequestList 的 result）：总数和当前页
 */
public class MeCreateCommunityLabelDetailBaseBean {
    private int count = 0;
    private List<MeCreateCommunityLabelDetailBean> rows = null;

    public int getCount() {
        return count;
    }

    public List<MeCreateCommunityLabelDetailBean> getRows() {
        return rows;
    }
}
