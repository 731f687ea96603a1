/*
 * A mutable holder for the agent's project card: name, logo, two counts and a link, all kept as
 * text exactly as set.
 */
package com.obnotor.erp.bean;

/**
 * The agent's project on the home screen.
 */
public class HomeFloorsInfoBean {
    private String name;
    private String logo;
    /**
     * The two counts are Strings, so parse them before comparing or adding, and allow for null.
     */
    private String fangNum;
    private String orderNum;
    private String jumpLsUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getFangNum() {
        return fangNum;
    }

    public void setFangNum(String fangNum) {
        this.fangNum = fangNum;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getJumpLsUrl() {
        return jumpLsUrl;
    }

    public void setJumpLsUrl(String jumpLsUrl) {
        this.jumpLsUrl = jumpLsUrl;
    }
}
