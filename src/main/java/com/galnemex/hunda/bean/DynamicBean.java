/*
 * One community post, read-only after parsing: id, label name, content, outside content, tags both
 * as a raw string and as the tagJA list, creation time and view count. It is Serializable, and the
 * DynamicTagBean items in tagJA are Serializable too.
 */
package com.galnemex.hunda.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 社群动态（字段名与服务器的JSON键一致）
 */
public class DynamicBean extends AppListBaseBean implements Serializable {
    private long id = 0;
    private String tag_name = null;
    private String content = null;
    private String outside_content = null;
    /**
     * tags and tagJA are filled independently; nothing here keeps them in step.
     */
    private String tags = null;
    private List<DynamicTagBean> tagJA = null;
    private String created_at = null;
    private long pageviews = 0;

    public long getId() {
        return id;
    }

    public String getTag_name() {
        return tag_name;
    }

    public String getContent() {
        return content;
    }

    public String getOutside_content() {
        return outside_content;
    }

    public String getTags() {
        return tags;
    }

    public List<DynamicTagBean> getTagJA() {
        return tagJA;
    }

    public String getCreated_at() {
        return created_at;
    }

    public long getPageviews() {
        return pageviews;
    }
}
