/*
 * Holds one building's key and its DanYuanInfo units, the outer level of the building, unit and
 * room nesting. Both fields stay null until set.
 */
package com.obnotor.erp.ui.performance;

import java.util.List;

/**
 * A building of the house picker and its units.
 */
public class LouDongInfo {
    private String key;
    private List<DanYuanInfo> content;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public List<DanYuanInfo> getContent() {
        return content;
    }

    public void setContent(List<DanYuanInfo> content) {
        this.content = content;
    }
}
