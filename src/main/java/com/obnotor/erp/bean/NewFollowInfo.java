/*
 * Carries follow-up figures as text: this week, last week, this month and a cumulative user value.
 * It also holds separate week and month growth objects, each with a growth and a reverse String.
 * Nothing is parsed or computed here, so numbers go in and come out as the exact Strings that were
 * set.
 */
package com.obnotor.erp.bean;

public class NewFollowInfo {
    private String thisweek;
    private String lastweek;
    private String thismonth;
    private String cumulateuser;
    /**
     * Both growth fields are null until set, so a caller must check for null before reading growth
     * or reverse through them.
     */
    private NewFollowWeekgrowthBean weekgrowth;
    private NewFollowMonthgrowthBean monthgrowth;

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

    public String getCumulateuser() {
        return cumulateuser;
    }

    public void setCumulateuser(String cumulateuser) {
        this.cumulateuser = cumulateuser;
    }

    public NewFollowWeekgrowthBean getWeekgrowth() {
        return weekgrowth;
    }

    public void setWeekgrowth(NewFollowWeekgrowthBean weekgrowth) {
        this.weekgrowth = weekgrowth;
    }

    public NewFollowMonthgrowthBean getMonthgrowth() {
        return monthgrowth;
    }

    public void setMonthgrowth(NewFollowMonthgrowthBean monthgrowth) {
        this.monthgrowth = monthgrowth;
    }

    /**
     * The week and month nested types have the same two fields but are distinct classes, so an
     * instance of one cannot be assigned where the other is expected. Because both are static,
     * either can be created without a NewFollowInfo instance.
     */
    public static class NewFollowWeekgrowthBean {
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

    public static class NewFollowMonthgrowthBean {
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
