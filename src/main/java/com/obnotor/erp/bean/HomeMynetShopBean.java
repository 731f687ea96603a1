/*
 * Holds six string fields: scanNum, shareNum, telNum, weCharNum, ssNum and twNum. There are only
 * getters and setters, and every value is null until set.
 */
package com.obnotor.erp.bean;

public class HomeMynetShopBean {

    /**
     * Every value is a string, so callers must parse it before summing or comparing. No format is
     * enforced.
     */
    private String scanNum;
    private String shareNum;
    private String telNum;
    private String weCharNum;
    private String ssNum;
    private String twNum;


    public String getTwNum() {
        return twNum;
    }

    public void setTwNum(String twNum) {
        this.twNum = twNum;
    }

    public String getSsNum() {
        return ssNum;
    }

    public void setSsNum(String ssNum) {
        this.ssNum = ssNum;
    }

    public String getScanNum() {
        return scanNum;
    }

    public void setScanNum(String scanNum) {
        this.scanNum = scanNum;
    }

    public String getShareNum() {
        return shareNum;
    }

    public void setShareNum(String shareNum) {
        this.shareNum = shareNum;
    }

    public String getTelNum() {
        return telNum;
    }

    public void setTelNum(String telNum) {
        this.telNum = telNum;
    }

    public String getWeCharNum() {
        return weCharNum;
    }

    public void setWeCharNum(String weCharNum) {
        this.weCharNum = weCharNum;
    }
}
