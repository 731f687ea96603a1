/*
 * Holds the string figures thisweek, lastweek, thismonth and jizeng, plus two nested beans for
 * week and month, each with growth and reverse strings. The figures stay strings, and nothing here
 * parses or checks them, so callers must convert them. Either nested reference is null until its
 * setter is called.
 */
package com.obnotor.erp.bean;

public class BrowseNumInfo {

    private String thisweek;
    private String lastweek;
    private String thismonth;
    private String jizeng;
    private BrowseNumWeekgrowthBean weekgrowth;
    private BrowseNumMonthgrowthBean monthgrowth;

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

    public BrowseNumWeekgrowthBean getWeekgrowth() {
        return weekgrowth;
    }

    public void setWeekgrowth(BrowseNumWeekgrowthBean weekgrowth) {
        this.weekgrowth = weekgrowth;
    }

    public BrowseNumMonthgrowthBean getMonthgrowth() {
        return monthgrowth;
    }

    public void setMonthgrowth(BrowseNumMonthgrowthBean monthgrowth) {
        this.monthgrowth = monthgrowth;
    }

    /**
     * This class is static, so it can be created without a BrowseNumInfo instance. Its fields
     * match BrowseNumMonthgrowthBean, but the two are distinct types, and a value of one cannot be
     * assigned to the other.
     */
    public static class BrowseNumWeekgrowthBean {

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
     * This is a separate type from the week bean despite having identical fields, so converting
     * between them means copying growth and reverse.
     */
    public static class BrowseNumMonthgrowthBean {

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
