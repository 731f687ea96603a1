/*
 * Holds four string fields: cusNum, orderNum, qyNum and yixiang. There are only getters and
 * setters, and every value is null until set.
 */
package com.obnotor.erp.bean;

public class HomeMyYejiBean {

    /**
     * These are strings, so callers must parse them before using them as numbers.
     */
    private String cusNum;
    private String orderNum;
    private String qyNum;
    private String yixiang;

    public String getYixiang() {
        return yixiang;
    }

    public void setYixiang(String yixiang) {
        this.yixiang = yixiang;
    }

    public String getCusNum() {
        return cusNum;
    }

    public void setCusNum(String cusNum) {
        this.cusNum = cusNum;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getQyNum() {
        return qyNum;
    }

    public void setQyNum(String qyNum) {
        this.qyNum = qyNum;
    }
}
