/*
 * Holds four period values as Strings and two nested objects, each with a growth String and a
 * reverse String, through plain accessors. The two nested classes have identical fields and code
 * but are separate types, so one can't be assigned where the other is expected. Both are static
 * nested classes, so they can be created without an outer instance.
 */
package com.obnotor.erp.bean;

public class MessageInteractionInfo {

    private String thisweek;
    private String lastweek;
    private String thismonth;
    private String quarter;
    /**
     * weekgrowth and monthgrowth are null until set. Nothing computes growth from thisweek,
     * lastweek or thismonth, so those values and the growth objects can disagree.
     */
    private MessageInteractionWeekgrowthBean weekgrowth;
    private MessageInteractionMonthgrowthBean monthgrowth;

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

    public String getQuarter() {
        return quarter;
    }

    public void setQuarter(String quarter) {
        this.quarter = quarter;
    }

    public MessageInteractionWeekgrowthBean getWeekgrowth() {
        return weekgrowth;
    }

    public void setWeekgrowth(MessageInteractionWeekgrowthBean weekgrowth) {
        this.weekgrowth = weekgrowth;
    }

    public MessageInteractionMonthgrowthBean getMonthgrowth() {
        return monthgrowth;
    }

    public void setMonthgrowth(MessageInteractionMonthgrowthBean monthgrowth) {
        this.monthgrowth = monthgrowth;
    }

    public static class MessageInteractionWeekgrowthBean {

        /**
         * growth and reverse are independent Strings; nothing here derives one from the other.
         */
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

    public static class MessageInteractionMonthgrowthBean {

        /**
         * This class has the same shape as the week type, but a change to one class's fields is
         * not carried over to the other.
         */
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
