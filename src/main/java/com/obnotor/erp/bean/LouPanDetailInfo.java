/*
 * Holds four Strings and two int counts through plain getters and setters; no method validates or
 * derives any value.
 */
package com.obnotor.erp.bean;

public class LouPanDetailInfo {

    private String floorname;
    private String regionName;
    private String salesTel;
    /**
     * hxnum and fynum are ints, so an unset count reads as 0 and can't be told apart from a real
     * zero, whereas unset String fields read as null.
     */
    private int hxnum;
    private int fynum;
    private String logo;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getFloorname() {
        return floorname;
    }

    public void setFloorname(String floorname) {
        this.floorname = floorname;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getSalesTel() {
        return salesTel;
    }

    public void setSalesTel(String salesTel) {
        this.salesTel = salesTel;
    }

    public int getHxnum() {
        return hxnum;
    }

    public void setHxnum(int hxnum) {
        this.hxnum = hxnum;
    }

    public int getFynum() {
        return fynum;
    }

    public void setFynum(int fynum) {
        this.fynum = fynum;
    }
}
