/*
 * Groups one page of forum threads with the forum's counters and three further lists, all reached
 * through getter/setter pairs with no logic. The list field holds BbsInfo entries. navchannel and
 * morechannel share the HouseBean type, while community uses HouseListBean.
 */
package com.obnotor.erp.bean;

import java.util.List;

/**
 * A page of forum threads with the forum's counts, its channels and its communities.
 */
public class BbsListResult {
    /**
     * count is the only int counter; count2, count3 and the three today counters are Strings, so
     * comparing or adding them needs parsing first. None of the counters is computed from
     * list.size(), so they can disagree with the page that was received.
     */
    private int count;
    private String count2;
    private String count3;
    private String todayCount;
    private String todayCount2;
    private String todayCount3;
    /**
     * Every list field starts null and each setter keeps the caller's reference, so callers check
     * for null before iterating.
     */
    private List<BbsInfo> list;
    private List<HouseBean> navchannel;
    private List<HouseBean> morechannel;
    private List<HouseListBean> community;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getCount2() {
        return count2;
    }

    public void setCount2(String count2) {
        this.count2 = count2;
    }

    public String getCount3() {
        return count3;
    }

    public void setCount3(String count3) {
        this.count3 = count3;
    }

    public String getTodayCount() {
        return todayCount;
    }

    public void setTodayCount(String todayCount) {
        this.todayCount = todayCount;
    }

    public String getTodayCount2() {
        return todayCount2;
    }

    public void setTodayCount2(String todayCount2) {
        this.todayCount2 = todayCount2;
    }

    public String getTodayCount3() {
        return todayCount3;
    }

    public void setTodayCount3(String todayCount3) {
        this.todayCount3 = todayCount3;
    }

    public List<BbsInfo> getList() {
        return list;
    }

    public void setList(List<BbsInfo> list) {
        this.list = list;
    }

    public List<HouseBean> getNavchannel() {
        return navchannel;
    }

    public void setNavchannel(List<HouseBean> navchannel) {
        this.navchannel = navchannel;
    }

    public List<HouseBean> getMorechannel() {
        return morechannel;
    }

    public void setMorechannel(List<HouseBean> morechannel) {
        this.morechannel = morechannel;
    }

    public List<HouseListBean> getCommunity() {
        return community;
    }

    public void setCommunity(List<HouseListBean> community) {
        this.community = community;
    }
}
