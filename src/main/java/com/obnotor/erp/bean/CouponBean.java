/*
 * Holds one coupon list entry as plain fields with accessors. Prices and type stay as Strings, and
 * bgFlag is an int.
 */
package com.obnotor.erp.bean;

/**
 * A coupon of the list.
 */
public class CouponBean {
    private String id;
    private String title;
    /**
     * allprice and payment_pre are Strings with no numeric check, so empty or non-numeric values
     * pass through to whoever formats them.
     */
    private String allprice;
    private String payment_pre;
    private String couponType;
    /**
     * bgFlag defaults to 0 when never set. Nothing here limits its range or ties it to couponType.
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

    public String getAllprice() {
        return allprice;
    }

    public void setAllprice(String allprice) {
        this.allprice = allprice;
    }

    public String getPayment_pre() {
        return payment_pre;
    }

    public void setPayment_pre(String payment_pre) {
        this.payment_pre = payment_pre;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public int getBgFlag() {
        return bgFlag;
    }

    public void setBgFlag(int bgFlag) {
        this.bgFlag = bgFlag;
    }
}
