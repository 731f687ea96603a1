/*
 * Gathers a coupon's own fields, its project's contact details and the text used when sharing it,
 * in plain fields with getter/setter pairs and no logic. Every field is a String except
 * description, which is a list of Strings, and all of them start null.
 */
package com.obnotor.erp.bean;

import java.util.List;

/**
 * A coupon with its project, terms and share text.
 */
public class CouponDetailInfo {
    private String id;
    private String name;
    private String logo;
    /**
     * price and payment are Strings, so any arithmetic or currency formatting needs parsing by the
     * caller and must cope with null or empty values.
     */
    private String price;
    private String payment;
    /**
     * coupon_type is a free String, and nothing here restricts which values it may hold.
     */
    private String coupon_type;
    /**
     * description holds one String per entry. setDescription keeps the caller's list reference, so
     * later changes to that list show through getDescription.
     */
    private List<String> description;
    private String couponIntro;
    /**
     * downNum is a String, not a number, so incrementing or comparing it needs parsing first.
     */
    private String downNum;
    private String endTime;
    private String address;
    private String regionName;
    private String telphone;
    /**
     * The three share fields are independent: nothing requires shareUrl to be set when shareTitle
     * or shareContent is, so callers check each one.
     */
    private String shareTitle;
    private String shareContent;
    private String shareUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public String getCoupon_type() {
        return coupon_type;
    }

    public void setCoupon_type(String coupon_type) {
        this.coupon_type = coupon_type;
    }

    public List<String> getDescription() {
        return description;
    }

    public void setDescription(List<String> description) {
        this.description = description;
    }

    public String getCouponIntro() {
        return couponIntro;
    }

    public void setCouponIntro(String couponIntro) {
        this.couponIntro = couponIntro;
    }

    public String getDownNum() {
        return downNum;
    }

    public void setDownNum(String downNum) {
        this.downNum = downNum;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
