/*
 * Holds one person's profile and store details: a real name, a phone number, wxnumber and wxLogo,
 * a store declaration, an avatar, the last visit, the store name and address, a scene code and
 * zwName. It also has int user ids and a sell count. It is a plain holder, and each getter returns
 * exactly what its setter stored, with no checks on format or range.
 */
package com.obnotor.erp.bean;

public class PersonInfoBean {
    private String realName;
    private String mobilePhone;
    private String wxnumber;
    private String wxLogo;
    private String storedeclaration;
    private String avatar;
    /**
     * lastVisit is kept as a String, so no date parsing or time zone handling happens here.
     */
    private String lastVisit;
    private String storesname;
    private String floorsAddress;
    private String sceneCode;
    private String zwName;
    /**
     * The four int fields (userId, sellNum, clientUid and userVid) default to 0 when never set, so
     * 0 reads the same as an absent value. The String fields default to null instead.
     */
    private int userId;
    private String userName;
    private int sellNum;
    private int clientUid;
    private int userVid;


    /**
     * The accessors are not in field order: userId and userName come first, which has no effect on
     * behaviour.
     */
    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getWxnumber() {
        return wxnumber;
    }

    public void setWxnumber(String wxnumber) {
        this.wxnumber = wxnumber;
    }

    public String getWxLogo() {
        return wxLogo;
    }

    public void setWxLogo(String wxLogo) {
        this.wxLogo = wxLogo;
    }

    public String getStoredeclaration() {
        return storedeclaration;
    }

    public void setStoredeclaration(String storedeclaration) {
        this.storedeclaration = storedeclaration;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getLastVisit() {
        return lastVisit;
    }

    public void setLastVisit(String lastVisit) {
        this.lastVisit = lastVisit;
    }

    public String getSceneCode() {
        return sceneCode;
    }

    public void setSceneCode(String sceneCode) {
        this.sceneCode = sceneCode;
    }

    public String getStoresname() {
        return storesname;
    }

    public void setStoresname(String storesname) {
        this.storesname = storesname;
    }

    public String getFloorsAddress() {
        return floorsAddress;
    }

    public void setFloorsAddress(String floorsAddress) {
        this.floorsAddress = floorsAddress;
    }

    public int getSellNum() {
        return sellNum;
    }

    public void setSellNum(int sellNum) {
        this.sellNum = sellNum;
    }

    public String getZwName() {
        return zwName;
    }

    public void setZwName(String zwName) {
        this.zwName = zwName;
    }

    public int getClientUid() {
        return clientUid;
    }

    public void setClientUid(int clientUid) {
        this.clientUid = clientUid;
    }

    public int getUserVid() {
        return userVid;
    }

    public void setUserVid(int userVid) {
        this.userVid = userVid;
    }
}
