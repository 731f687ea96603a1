/*
 * Holds one news entry with its id, title, category name, thumbnail, input time and a list of
 * image strings, all kept as received. Every field is null until set.
 */
package com.obnotor.erp.bean;

import java.util.List;

/**
 * A news item of a list.
 */
public class NewsListBean {
    private String id;
    private String title;
    private String catname;
    private String thumb;
    /**
     * The time is kept as text, so sorting or formatting by it requires parsing first.
     */
    private String inputtime;
    /**
     * Stored apart from thumb, so one may be set while the other stays null. The setter keeps the
     * given list itself.
     */
    private List<String> imgArr;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCatname() {
        return catname;
    }

    public void setCatname(String catname) {
        this.catname = catname;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getInputtime() {
        return inputtime;
    }

    public void setInputtime(String inputtime) {
        this.inputtime = inputtime;
    }

    public List<String> getImgArr() {
        return imgArr;
    }

    public void setImgArr(List<String> imgArr) {
        this.imgArr = imgArr;
    }
}
