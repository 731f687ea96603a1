package com.obnotor.erp.bean;

import java.util.List;

/**
 * One group of the home screen's house data: its key and its houses.
 */
public class FyBean {
    private String key;
    private List<FangYuanList> content;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public List<FangYuanList> getContent() {
        return content;
    }

    public void setContent(List<FangYuanList> content) {
        this.content = content;
    }
}
