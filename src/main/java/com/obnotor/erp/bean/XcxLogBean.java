/*
 * Carries four String fields, scanTime, scanTitle, scanImg and scanBottomTitle, through plain
 * getters and setters, with no parsing or checks.
 */
package com.obnotor.erp.bean;

public class XcxLogBean {
    /**
     * scanTime is text, not a date type, so any formatting or ordering is left to the caller; all
     * four fields start as null.
     */
    private String scanTime;
    private String scanTitle;
    private String scanImg;
    private String scanBottomTitle;

    public String getScanTime() {
        return scanTime;
    }

    public void setScanTime(String scanTime) {
        this.scanTime = scanTime;
    }

    public String getScanTitle() {
        return scanTitle;
    }

    public void setScanTitle(String scanTitle) {
        this.scanTitle = scanTitle;
    }

    public String getScanImg() {
        return scanImg;
    }

    public void setScanImg(String scanImg) {
        this.scanImg = scanImg;
    }

    public String getScanBottomTitle() {
        return scanBottomTitle;
    }

    public void setScanBottomTitle(String scanBottomTitle) {
        this.scanBottomTitle = scanBottomTitle;
    }
}
