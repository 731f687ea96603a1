/*
 * Holds the figures for one customer summary view: int counts for this and the previous week and
 * month, and for each of the week and the month a String rate, an int flag and a String sign, plus
 * a list of client entries. Every member is a plain getter or setter with no checks or arithmetic,
 * so the caller must work out any rate, flag or sign before setting it.
 */
package com.obnotor.erp.bean;

import java.util.List;

public class NewCustomerHomeBean {
    /**
     * The count fields are int, so a count that was never set reads as 0 and cannot be told apart
     * from a real zero.
     */
    private int thisWeekNum;
    private int upWeekNum;
    private int thisMonthNum;
    private int upMonthNum;
    private String thisWeekLv;
    private int weekFlag;
    private String weekSign;
    private String thisMonthLv;
    private int monthFlag;
    private String monthSign;
    /**
     * The setter keeps the list object it is given and the getter returns that same object, so a
     * change made through one holder is seen by every other holder. The field stays null until it
     * is set.
     */
    private List<NewCustomerClientBean> clientList;

    public int getThisWeekNum() {
        return thisWeekNum;
    }

    public void setThisWeekNum(int thisWeekNum) {
        this.thisWeekNum = thisWeekNum;
    }

    public int getUpWeekNum() {
        return upWeekNum;
    }

    public void setUpWeekNum(int upWeekNum) {
        this.upWeekNum = upWeekNum;
    }

    public int getThisMonthNum() {
        return thisMonthNum;
    }

    public void setThisMonthNum(int thisMonthNum) {
        this.thisMonthNum = thisMonthNum;
    }

    public int getUpMonthNum() {
        return upMonthNum;
    }

    public void setUpMonthNum(int upMonthNum) {
        this.upMonthNum = upMonthNum;
    }

    public String getThisWeekLv() {
        return thisWeekLv;
    }

    public void setThisWeekLv(String thisWeekLv) {
        this.thisWeekLv = thisWeekLv;
    }

    public int getWeekFlag() {
        return weekFlag;
    }

    public void setWeekFlag(int weekFlag) {
        this.weekFlag = weekFlag;
    }

    public String getWeekSign() {
        return weekSign;
    }

    public void setWeekSign(String weekSign) {
        this.weekSign = weekSign;
    }

    public String getThisMonthLv() {
        return thisMonthLv;
    }

    public void setThisMonthLv(String thisMonthLv) {
        this.thisMonthLv = thisMonthLv;
    }

    public int getMonthFlag() {
        return monthFlag;
    }

    public void setMonthFlag(int monthFlag) {
        this.monthFlag = monthFlag;
    }

    public String getMonthSign() {
        return monthSign;
    }

    public void setMonthSign(String monthSign) {
        this.monthSign = monthSign;
    }

    public List<NewCustomerClientBean> getClientList() {
        return clientList;
    }

    public void setClientList(List<NewCustomerClientBean> clientList) {
        this.clientList = clientList;
    }
}
