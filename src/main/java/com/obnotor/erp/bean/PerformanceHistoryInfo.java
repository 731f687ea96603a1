/*
 * Holds one page of sales history: an int count, a start time and one HistoryBean per day. Each
 * day's count, area and total price are strings, so summing a page means parsing each value.
 * Integer.parseInt rejects text such as "89.5", so use Double.parseDouble or BigDecimal for area
 * and price if they can carry fractions.
 */
package com.obnotor.erp.bean;

import java.util.List;

/**
 * One page of an adviser's sales since start_time.
 */
public class PerformanceHistoryInfo {
    /**
     * The outer count is an int defaulting to 0, while HistoryBean.count is a string; the two are
     * set independently.
     */
    private int count;
    private String start_time;
    private List<HistoryBean> history;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public List<HistoryBean> getHistory() {
        return history;
    }

    public void setHistory(List<HistoryBean> history) {
        this.history = history;
    }

    /**
     * A day's sales: how many houses, their area and total price.
     */
    public static class HistoryBean {
        /**
         * The day is kept as text, so ordering the list by it needs parsing.
         */
        private String time;
        private String count;
        private String area;
        private String totalprice;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getTotalprice() {
            return totalprice;
        }

        public void setTotalprice(String totalprice) {
            this.totalprice = totalprice;
        }
    }
}
