package com.obnotor.erp.bean;

/**
 * The newest version: its name, what is new (Base64 text) and where to download it.
 */
public class VersionUpdate {
    private String title;
    private String content;
    private String url;
    private int force;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getForce() {
        return force;
    }

    public void setForce(int force) {
        this.force = force;
    }
}
