/*
 * Holds counts for this week, last week and this month plus jizeng, all as Strings, and two growth
 * objects, one weekly and one monthly. The two nested types have identical growth and reverse
 * fields but are distinct classes, so one cannot be assigned where the other is expected. Nothing
 * here derives growth from the counts; each value is stored exactly as set.
 */
package com.obnotor.erp.bean;

public class RecommendCustomerInfo {
    private String thisweek;
    private String lastweek;
    private String thismonth;
    private String jizeng;
    /**
     * Null until set, so check that the object itself is present before calling getGrowth or
     * getReverse on it.
     */
    private RecommendCustomerWeekgrowthBean weekgrowth;
    private RecommendCustomerMonthgrowthBean monthgrowth;

    public String getThisweek() {
        return thisweek;
    }

    public void setThisweek(String thisweek) {
        this.thisweek = thisweek;
    }

    public String getLastweek() {
        return lastweek;
    }

    public void setLastweek(String lastweek) {
        this.lastweek = lastweek;
    }

    public String getThismonth() {
        return thismonth;
    }

    public void setThismonth(String thismonth) {
        this.thismonth = thismonth;
    }

    public String getJizeng() {
        return jizeng;
    }

    public void setJizeng(String jizeng) {
        this.jizeng = jizeng;
    }

    public RecommendCustomerWeekgrowthBean getWeekgrowth() {
        return weekgrowth;
    }

    public void setWeekgrowth(RecommendCustomerWeekgrowthBean weekgrowth) {
        this.weekgrowth = weekgrowth;
    }

    public RecommendCustomerMonthgrowthBean getMonthgrowth() {
        return monthgrowth;
    }

    public void setMonthgrowth(RecommendCustomerMonthgrowthBean monthgrowth) {
        this.monthgrowth = monthgrowth;
    }

    /**
     * A static nested type, built without an outer instance. growth and reverse are free text,
     * with no numeric handling here.
     */
    public static class RecommendCustomerWeekgrowthBean {
        private String growth;
        private String reverse;

        public String getGrowth() {
            return growth;
        }

        public void setGrowth(String growth) {
            this.growth = growth;
        }

        public String getReverse() {
            return reverse;
        }

        public void setReverse(String reverse) {
            this.reverse = reverse;
        }
    }

    /**
     * Same shape as the weekly type, kept as a separate class so week and month values stay apart
     * by type.
     */
    public static class RecommendCustomerMonthgrowthBean {
        private String growth;
        private String reverse;

        public String getGrowth() {
            return growth;
        }

        public void setGrowth(String growth) {
            this.growth = growth;
        }

        public String getReverse() {
            return reverse;
        }

        public void setReverse(String reverse) {
            this.reverse = reverse;
        }
    }
}
