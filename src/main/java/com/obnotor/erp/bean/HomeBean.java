/*
 * Gathers one home result from other beans and lists: messageLatest, myYeji, mynetShop, myNews,
 * playbill, defaultMenu, Huodong, Coupon, imgSquare and floorsInfo, plus the strings imMsg and
 * shareXcxUrl. Each getter returns the stored reference, or null if its setter never ran. Nothing
 * is copied or checked, so callers that walk into nested beans must guard against null.
 */
package com.obnotor.erp.bean;

import java.util.List;

public class HomeBean {

    private HomeLastMsgBean messageLatest;
    private HomeMyYejiBean myYeji;
    private HomeMynetShopBean mynetShop;
    private List<HomeMyNewsBean> myNews;
    private String imMsg;
    /**
     * playbill holds ShuoShuoBean items, a different element type from the menu lists.
     */
    private List<ShuoShuoBean> playbill;
    /**
     * defaultMenu and imgSquare share an element type but are separate lists with separate
     * accessors.
     */
    private List<HomeImgSquareBean> defaultMenu;
    /**
     * Huodong and Coupon are capitalised fields, so their setters assign them without "this.". The
     * lower-case parameters do not shadow them.
     */
    private HomeHuodongBean Huodong;
    private HomeCouponBean Coupon;
    private List<HomeImgSquareBean> imgSquare;
    private HomeFloorsInfoBean floorsInfo;
    private String shareXcxUrl;

    public String getShareXcxUrl() {
        return shareXcxUrl;
    }

    public void setShareXcxUrl(String shareXcxUrl) {
        this.shareXcxUrl = shareXcxUrl;
    }

    public String getImMsg() {
        return imMsg;
    }

    public void setImMsg(String imMsg) {
        this.imMsg = imMsg;
    }

    public List<HomeImgSquareBean> getDefaultMenu() {
        return defaultMenu;
    }

    public void setDefaultMenu(List<HomeImgSquareBean> defaultMenu) {
        this.defaultMenu = defaultMenu;
    }

    public HomeHuodongBean getHuodong() {
        return Huodong;
    }

    public void setHuodong(HomeHuodongBean huodong) {
        Huodong = huodong;
    }

    public HomeCouponBean getCoupon() {
        return Coupon;
    }

    public void setCoupon(HomeCouponBean coupon) {
        Coupon = coupon;
    }

    public HomeLastMsgBean getMessageLatest() {
        return messageLatest;
    }

    public void setMessageLatest(HomeLastMsgBean messageLatest) {
        this.messageLatest = messageLatest;
    }

    public List<ShuoShuoBean> getPlaybill() {
        return playbill;
    }

    public void setPlaybill(List<ShuoShuoBean> playbill) {
        this.playbill = playbill;
    }

    public HomeFloorsInfoBean getFloorsInfo() {
        return floorsInfo;
    }

    public void setFloorsInfo(HomeFloorsInfoBean floorsInfo) {
        this.floorsInfo = floorsInfo;
    }

    public HomeMynetShopBean getMynetShop() {
        return mynetShop;
    }

    public void setMynetShop(HomeMynetShopBean mynetShop) {
        this.mynetShop = mynetShop;
    }

    public HomeMyYejiBean getMyYeji() {
        return myYeji;
    }

    public void setMyYeji(HomeMyYejiBean myYeji) {
        this.myYeji = myYeji;
    }

    public List<HomeMyNewsBean> getMyNews() {
        return myNews;
    }

    public void setMyNews(List<HomeMyNewsBean> myNews) {
        this.myNews = myNews;
    }

    public List<HomeImgSquareBean> getImgSquare() {
        return imgSquare;
    }

    public void setImgSquare(List<HomeImgSquareBean> imgSquare) {
        this.imgSquare = imgSquare;
    }

}
