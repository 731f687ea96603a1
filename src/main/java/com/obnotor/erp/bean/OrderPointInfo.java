/*
 * Keeps eight int counters, one per order stage. Each defaults to 0 when never set, and nothing
 * here bounds them, so any value the setter receives, negative included, is kept as is.
 */
package com.obnotor.erp.bean;

/**
 * How many orders of each stage carry a red dot on the order screen's tabs.
 */
public class OrderPointInfo {
    private int money;
    private int house;
    private int sign;
    private int file;
    /**
     * invalid has no matching CheckBean field in OrderDetailInfo, unlike money, house, sign, file,
     * refund, cancel and checkout.
     */
    private int invalid;
    private int refund;
    private int cancel;
    private int checkout;

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getHouse() {
        return house;
    }

    public void setHouse(int house) {
        this.house = house;
    }

    public int getSign() {
        return sign;
    }

    public void setSign(int sign) {
        this.sign = sign;
    }

    public int getFile() {
        return file;
    }

    public void setFile(int file) {
        this.file = file;
    }

    public int getInvalid() {
        return invalid;
    }

    public void setInvalid(int invalid) {
        this.invalid = invalid;
    }

    public int getRefund() {
        return refund;
    }

    public void setRefund(int refund) {
        this.refund = refund;
    }

    public int getCancel() {
        return cancel;
    }

    public void setCancel(int cancel) {
        this.cancel = cancel;
    }

    public int getCheckout() {
        return checkout;
    }

    public void setCheckout(int checkout) {
        this.checkout = checkout;
    }
}
