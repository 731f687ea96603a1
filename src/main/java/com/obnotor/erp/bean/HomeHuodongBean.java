/*
 * A mutable holder for the single event shown on the home screen, with every field kept as text.
 */
package com.obnotor.erp.bean;

/**
 * The event of the home screen.
 */
public class HomeHuodongBean {
    private String huodongId;
    private String title;
    private String address;
    /**
     * act_time is stored as given and is never parsed or formatted here, so its layout is whatever
     * the setter received.
     */
    private String act_time;

    public String getHuodongId() {
        return huodongId;
    }

    public void setHuodongId(String huodongId) {
        this.huodongId = huodongId;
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

    public String getAct_time() {
        return act_time;
    }

    public void setAct_time(String act_time) {
        this.act_time = act_time;
    }
}
