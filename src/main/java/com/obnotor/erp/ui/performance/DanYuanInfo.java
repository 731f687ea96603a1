/*
 * Holds one unit's key and its rooms. LouDongInfo nests a list of these, and each one holds
 * FangHaoInfo rooms, giving building, unit and room levels.
 */
package com.obnotor.erp.ui.performance;

import java.util.List;

/**
 * A unit of a building and its rooms.
 */
public class DanYuanInfo {
    private String key;
    private List<FangHaoInfo> content;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public List<FangHaoInfo> getContent() {
        return content;
    }

    public void setContent(List<FangHaoInfo> content) {
        this.content = content;
    }
}
