package com.obnotor.erp.bean;

import java.util.List;

/**
 * The floor plans that share a number of rooms (key).
 */
public class Huxing {
    public String key;
    private List<HuXingInfo> content;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public List<HuXingInfo> getContent() {
        return content;
    }

    public void setContent(List<HuXingInfo> content) {
        this.content = content;
    }
}
