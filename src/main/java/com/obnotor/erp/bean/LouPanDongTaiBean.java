/*
 * Pairs a project's floorname and logo with a list of DongTaiLogBean entries; the list is stored
 * and returned by reference and stays null until setList runs.
 */
package com.obnotor.erp.bean;

import java.util.List;

/**
 * A project with its updates.
 */
public class LouPanDongTaiBean {
    private String floorname;
    private String logo;
    private List<DongTaiLogBean> list;

    public String getFloorname() {
        return floorname;
    }

    public void setFloorname(String floorname) {
        this.floorname = floorname;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public List<DongTaiLogBean> getList() {
        return list;
    }

    public void setList(List<DongTaiLogBean> list) {
        this.list = list;
    }
}
