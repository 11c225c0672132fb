/*
 * Mutable record for one block of mixed text-and-image content; type decides whether a reader
 * should use txt or the localImage and url pair.
 */
package com.galnemex.hunda.bean;

/**
 * 图文编辑的一项：type 1 是文字（txt），type 2 是图片（localImage 本地路径，url 上传后的地址）
 */
public class RichEditTextContentItemBean {
    private int index = 0;
    private int type = 0;
    private String txt = null;
    private String localImage = null;
    private String url = null;

    public void setIndex(int index) {
        this.index = index;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public String getLocalImage() {
        return localImage;
    }

    public void setLocalImage(String localImage) {
        this.localImage = localImage;
    }

    /**
     * url is kept apart from localImage, so a block can hold its local path while the uploaded
     * address is still null.
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
