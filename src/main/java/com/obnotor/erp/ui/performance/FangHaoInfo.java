/*
 * Holds one room's name and house id, the innermost level under DanYuanInfo in the building, unit
 * and room nesting.
 */
package com.obnotor.erp.ui.performance;

/**
 * A room: its number (name) and house id.
 */
public class FangHaoInfo {
    private String name;
    private String houseid;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHouseid() {
        return houseid;
    }

    public void setHouseid(String houseid) {
        this.houseid = houseid;
    }
}
