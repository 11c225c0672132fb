/*
 * Immutable description of one local image or video: a type code, a file path and a video cover
 * path.
 */
package com.galnemex.hunda.bean;

/**
 * 本地图片或视频：类型（0 图片）、文件路径、视频封面
 */
public class ImageOrVideoBean extends AppListBaseBean {
    /**
     * 0 marks an image, but the constructor accepts any int.
     */
    private int type = 0;               //0 图片
    private String url = null;          //文件路径
    /**
     * May be null; the constructor stores it as given.
     */
    private String coverUrl = null;     //视频封面

    public ImageOrVideoBean(int type, String url, String coverUrl) {
        this.type = type;
        this.url = url;
        this.coverUrl = coverUrl;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getCoverUrl() {
        return coverUrl;
    }
}
