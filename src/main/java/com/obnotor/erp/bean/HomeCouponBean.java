/*
 * Holds eight string fields describing one coupon: id, title, image, allprice, payment, type,
 * colour and couponPerson. All of them use plain accessors.
 */
package com.obnotor.erp.bean;

public class HomeCouponBean {

    private String couponId;
    private String couponTitle;
    private String couponImg;
    /**
     * allprice and payment are strings, so callers must parse them before doing any arithmetic or
     * comparison.
     */
    private String allprice;
    private String payment;
    /**
     * coupon_type and coupon_color are stored as given, with no set of allowed values enforced.
     */
    private String coupon_type;
    private String coupon_color;
    private String couponPerson;

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getCouponTitle() {
        return couponTitle;
    }

    public void setCouponTitle(String couponTitle) {
        this.couponTitle = couponTitle;
    }

    public String getCouponImg() {
        return couponImg;
    }

    public void setCouponImg(String couponImg) {
        this.couponImg = couponImg;
    }

    public String getAllprice() {
        return allprice;
    }

    public void setAllprice(String allprice) {
        this.allprice = allprice;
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

    public String getCoupon_color() {
        return coupon_color;
    }

    public void setCoupon_color(String coupon_color) {
        this.coupon_color = coupon_color;
    }

    public String getCouponPerson() {
        return couponPerson;
    }

    public void setCouponPerson(String couponPerson) {
        this.couponPerson = couponPerson;
    }
}
