/*
 * A forum channel with a text fid and name; it has the same shape as HouseListBean but is a
 * distinct type, so neither can be passed where the other is expected.
 */
package com.obnotor.erp.bean;

/**
 * A forum channel.
 */
public class HouseBean {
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
