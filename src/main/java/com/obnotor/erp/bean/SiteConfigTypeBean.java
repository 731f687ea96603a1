/*
 * Pairs a key with a display name. Both are plain text, unchecked, and null until set.
 */
package com.obnotor.erp.bean;

/**
 * A loan setting of the site.
 */
public class SiteConfigTypeBean {
    private String key;
    private String name;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
