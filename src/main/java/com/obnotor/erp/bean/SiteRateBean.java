/*
 * Holds an int id and two SiteShangYeBean values, shangye and gongji. Sharing that type gives both
 * the same id and rateyear structure, and id reads 0 until set.
 */
package com.obnotor.erp.bean;

public class SiteRateBean {
    private int id;
    private SiteShangYeBean shangye;
    private SiteShangYeBean gongji;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public SiteShangYeBean getShangye() {
        return shangye;
    }

    public void setShangye(SiteShangYeBean shangye) {
        this.shangye = shangye;
    }

    public SiteShangYeBean getGongji() {
        return gongji;
    }

    public void setGongji(SiteShangYeBean gongji) {
        this.gongji = gongji;
    }
}
