package com.obnotor.erp.bean;

/**
 * The business-cooperation notice shown when the account's service has run out.
 */
public class ShangWuBean {
    private String title;
    private String endTime;
    private String customerTel;
    private String customerPhone;

    public String getTitle() {
        return title;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getCustomerTel() {
        return customerTel;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }
}
