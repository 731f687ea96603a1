/*
 * Holds one customer row: nine string fields and three int flags, each with a plain getter and
 * setter. It implements Serializable without declaring a serialVersionUID, so the runtime derives
 * one from the class shape. Adding, removing or renaming a field therefore makes copies serialized
 * before the change unreadable.
 */
package com.obnotor.erp.bean;

import java.io.Serializable;

/**
 * A new customer found by the micro-shop: who, how often he looked, and whether he is ours (belongflag 1), followed (clientFlag) or starred.
 */
public class NewCustomerClientBean implements Serializable {
    private String clientUid;
    private String clientName;
    private String nickname;
    private String avatar;
    /**
     * mobilephone and real_mobilephone are set independently, and nothing here keeps the two in
     * step.
     */
    private String mobilephone;
    private String real_mobilephone;
    private String openid;
    private String updatetime;
    /**
     * The view count is a string, not a number, so parse it before comparing or summing.
     */
    private String scanNum;
    /**
     * The int flags default to 0 when never set, so an unset belongflag never reads as 1.
     */
    private int belongflag;
    private int clientFlag;
    private int starflag;

    public String getClientUid() {
        return clientUid;
    }

    public void setClientUid(String clientUid) {
        this.clientUid = clientUid;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    /**
     * Accessor names keep the field's underscore as it stands, so renaming the field means
     * renaming both accessors with it.
     */
    public String getReal_mobilephone() {
        return real_mobilephone;
    }

    public void setReal_mobilephone(String real_mobilephone) {
        this.real_mobilephone = real_mobilephone;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getScanNum() {
        return scanNum;
    }

    public void setScanNum(String scanNum) {
        this.scanNum = scanNum;
    }

    public int getBelongflag() {
        return belongflag;
    }

    public void setBelongflag(int belongflag) {
        this.belongflag = belongflag;
    }

    public int getClientFlag() {
        return clientFlag;
    }

    public void setClientFlag(int clientFlag) {
        this.clientFlag = clientFlag;
    }

    public int getStarflag() {
        return starflag;
    }

    public void setStarflag(int starflag) {
        this.starflag = starflag;
    }
}
