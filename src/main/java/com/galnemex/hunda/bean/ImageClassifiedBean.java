/*
 * One image folder entry with its name, path, cover image path and image count, all mutable.
 */
package com.galnemex.hunda.bean;

/**
 * 图片目录：目录名、目录路径、封面图片和图片个数
 */
public class ImageClassifiedBean extends AppListBaseBean {
    private String fileName = null;     //目录名
    private String filePath = null;     //目录路径
    private String coverUrl = null;     //封面图片路径
    /**
     * Stays 0 until set; the setter stores whatever count the caller passes.
     */
    private int count = 0;              //图片个数

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
