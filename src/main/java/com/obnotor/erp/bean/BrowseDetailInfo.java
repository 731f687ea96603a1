/*
 * Wraps one page of a customer's visit records as a count plus a list of BrowseDetailList entries,
 * with plain accessors and no logic.
 */
package com.obnotor.erp.bean;

import java.util.List;

/**
 * One page of a customer's visits.
 */
public class BrowseDetailInfo {
    /**
     * count is a String that is set separately from list and is not computed from list.size(), so
     * the two may differ. Parse it before doing any arithmetic with it.
     */
    private String count;
    private List<BrowseDetailList> list;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public List<BrowseDetailList> getList() {
        return list;
    }

    public void setList(List<BrowseDetailList> list) {
        this.list = list;
    }

    /**
     * A visit: when, from where, its IP and how many pages.
     */
    public static class BrowseDetailList {
        private String time;
        private String source;
        private String ip;
        /**
         * num is kept as a String, so turning it into a number of pages needs parsing by the
         * caller, including handling null.
         */
        private String num;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }
}
