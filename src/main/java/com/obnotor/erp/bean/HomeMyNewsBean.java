/*
 * A mutable news item for the home screen with id, title, thumbnail and input time, all kept as
 * text exactly as set.
 */
package com.obnotor.erp.bean;

/**
 * A news item of the home screen.
 */
public class HomeMyNewsBean {
    private String id;
    private String title;
    private String thumb;
    /**
     * inputtime is stored as given, so any date formatting happens wherever it is displayed.
     */
    private String inputtime;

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
}
