/*
 * Holds a title and a linkUrl as two Strings touched only by their own accessors, both null until
 * set.
 */
package com.obnotor.erp.bean;

/**
 * A link of such a page.
 */
public class MenuUrlBean {
    private String title;
    private String linkUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
