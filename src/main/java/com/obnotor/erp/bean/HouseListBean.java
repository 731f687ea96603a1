/*
 * A community forum with a text fid and name; it matches HouseBean field for field but is a
 * separate type, so values must be copied across by hand.
 */
package com.obnotor.erp.bean;

/**
 * A community forum.
 */
public class HouseListBean {
    private String fid;
    private String name;

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
