/*
 * Holds one page of sales policies along with their totals and the filter states on offer. Only
 * count is an int. The released and lost totals stay as Strings, so combining them with count
 * requires parsing. Each accessor reads or writes one field directly with no checks, and the lists
 * are kept by reference.
 */
package com.obnotor.erp.bean;

import java.util.List;

/**
 * A page of sales policies, with the counts by state and the states to filter by.
 */
public class SalePolicyInfo {
    /**
     * As an int, an unset count reads 0, while the String totals read null until set.
     */
    private int count;
    private String releasecount;
    private String losecount;
    private List<StatusArrBean> statusArr;
    private List<ListBean> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getReleasecount() {
        return releasecount;
    }

    public void setReleasecount(String releasecount) {
        this.releasecount = releasecount;
    }

    public String getLosecount() {
        return losecount;
    }

    public void setLosecount(String losecount) {
        this.losecount = losecount;
    }

    public List<StatusArrBean> getStatusArr() {
        return statusArr;
    }

    public void setStatusArr(List<StatusArrBean> statusArr) {
        this.statusArr = statusArr;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * A state to filter by.
     */
    public static class StatusArrBean {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * A sales policy: price type "1" a flat amount, "2" per square metre, else a rate.
     */
    public static class ListBean {
        private String title;
        /**
         * The price is text and carries no unit. Its meaning depends on price_type, so the two
         * fields must be read together.
         */
        private String price;
        private String price_type;
        private String status;
        /**
         * This is a separate text form of a time. Nothing here keeps it in step with end_time_int.
         */
        private String timestr;
        private String type;
        private String description;
        /**
         * This field holds an end time as a String despite the int in its name, so it must be
         * parsed before times are compared.
         */
        private String end_time_int;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPrice_type() {
            return price_type;
        }

        public void setPrice_type(String price_type) {
            this.price_type = price_type;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTimestr() {
            return timestr;
        }

        public void setTimestr(String timestr) {
            this.timestr = timestr;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getEnd_time_int() {
            return end_time_int;
        }

        public void setEnd_time_int(String end_time_int) {
            this.end_time_int = end_time_int;
        }
    }
}
