/*
 * A mutable event for the event list, with text id, title, address and display time plus an int
 * bgFlag.
 */
package com.obnotor.erp.bean;

/**
 * An event of the list.
 */
public class HuoDongBean {
    private String id;
    private String title;
    private String address;
    /**
     * showTime is text prepared for display and is not parsed here.
     */
    private String showTime;
    /**
     * An int that reads 0 until set, so an event whose bgFlag was never set gets the 0 background
     * case.
     */
    private int bgFlag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public int getBgFlag() {
        return bgFlag;
    }

    public void setBgFlag(int bgFlag) {
        this.bgFlag = bgFlag;
    }
}
