package com.obnotor.erp.bean;

import java.util.List;

/**
 * The ranking: the first three (top), the rest (list) and the months it can show.
 */
public class RankingInfo {
    private List<top_2> top;
    private List<list> list;
    private List<String> month;

    public List<top_2> getTop() {
        return top;
    }

    public void setTop(List<top_2> top) {
        this.top = top;
    }

    public List<list> getList() {
        return list;
    }

    public void setList(List<list> list) {
        this.list = list;
    }

    public List<String> getMonth() {
        return month;
    }

    public void setMonth(List<String> month) {
        this.month = month;
    }

    /**
     * A ranked adviser.
     */
    public static class list extends YXBUserBean {
    }

    /**
     * One of the first three advisers.
     */
    public static class top_2 extends YXBUserBean {
    }
}
