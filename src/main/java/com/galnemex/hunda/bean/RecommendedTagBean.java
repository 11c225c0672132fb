/*
 * Read-only id and display name of one recommended tag; id defaults to 0.
 */
package com.galnemex.hunda.bean;

/**
 * 推荐的社群标签
 */
public class RecommendedTagBean {
    private long id = 0;
    private String name = null;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
