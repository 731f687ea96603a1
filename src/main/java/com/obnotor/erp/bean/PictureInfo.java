package com.obnotor.erp.bean;

/**
 * A picture of the project.
 */
public class PictureInfo {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
