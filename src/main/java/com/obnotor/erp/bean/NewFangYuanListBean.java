/*
 * Groups houses under one key. The content list holds that group's MoreFangYuanList entries, and
 * both fields stay null until set.
 */
package com.obnotor.erp.bean;

import java.util.List;

/**
 * The houses of one building or unit (key).
 */
public class NewFangYuanListBean {
    private String key;
    private List<MoreFangYuanList> content;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public List<MoreFangYuanList> getContent() {
        return content;
    }

    public void setContent(List<MoreFangYuanList> content) {
        this.content = content;
    }
}
