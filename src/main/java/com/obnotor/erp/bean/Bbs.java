package com.obnotor.erp.bean;

/**
 * A forum post about the project.
 */
public class Bbs {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
