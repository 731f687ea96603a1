package com.obnotor.erp.bean;

/**
 * A figure of the new customers: what and how many.
 */
public class NewCustomerMoreBean {
    private String title;
    private String num;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
