/*
 * One page of posts, where count is the total across pages and rows holds this page; rows stays
 * null if the source has none.
 */
package com.galnemex.hunda.bean;

import java.util.List;

/**
 * 社群动态的一页：count是总条数，rows是这一页的动态
 */
public class DynamicBaseBean {
    private int count = 0;
    private List<DynamicBean> rows = null;

    public int getCount() {
        return count;
    }

    public List<DynamicBean> getRows() {
        return rows;
    }
}
