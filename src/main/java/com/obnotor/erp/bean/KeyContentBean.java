package com.obnotor.erp.bean;

/**
 * A choice offered by the back-end as one entry of a key-to-label map: the key it is sent back as
 * and the label shown.
 */
public class KeyContentBean {
    public String key;
    private String content;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
