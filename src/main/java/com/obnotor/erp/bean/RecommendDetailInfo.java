/*
 * Holds one page of visit rows for a recommended customer, plus a total kept as text. There is no
 * logic: each getter returns exactly what its setter last stored, or null before any set.
 */
package com.obnotor.erp.bean;

import java.util.List;

/**
 * One page of a recommended customer's visits.
 */
public class RecommendDetailInfo {
    /**
     * The count is a String, so a caller that needs a number must parse it and handle null or
     * non-numeric text.
     */
    private String count;
    private List<RecommendDetailListBean> list;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public List<RecommendDetailListBean> getList() {
        return list;
    }

    public void setList(List<RecommendDetailListBean> list) {
        this.list = list;
    }

    /**
     * A visit: when and how many pages.
     */
    public static class RecommendDetailListBean {
        /**
         * Both time and num are plain text, and no format is enforced here.
         */
        private String time;
        private String num;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }
}
