/*
 * Carries the two groups of discount policies offered for a signing, each as a text count plus a
 * list. Because unlikepolicys extends policy, every item in both lists has the same six fields and
 * accessors. Code that accepts a policy can handle entries from either list, and nothing here
 * links a count to its list's size.
 */
package com.obnotor.erp.bean;

import java.util.List;

/**
 * The discount policies a signing may use: general ones (policys) and specially approved ones (unlikepolicys).
 */
public class FavouredPolicy {
    /**
     * Both counts are text that arrives separately from the lists; nothing keeps policycount equal
     * to policys.size() or unlikecount equal to unlikepolicys.size().
     */
    private String policycount;
    private String unlikecount;
    private List<policy> policys;
    /**
     * The field name is the same as its element type's name, so inside this class unlikepolicys as
     * a type and unlikepolicys as a field refer to different things.
     */
    private List<unlikepolicys> unlikepolicys;

    public String getPolicycount() {
        return policycount;
    }

    public void setPolicycount(String policycount) {
        this.policycount = policycount;
    }

    public String getUnlikecount() {
        return unlikecount;
    }

    public void setUnlikecount(String unlikecount) {
        this.unlikecount = unlikecount;
    }

    public List<policy> getPolicys() {
        return policys;
    }

    public void setPolicys(List<policy> policys) {
        this.policys = policys;
    }

    public List<unlikepolicys> getUnlikepolicys() {
        return unlikepolicys;
    }

    public void setUnlikepolicys(List<unlikepolicys> unlikepolicys) {
        this.unlikepolicys = unlikepolicys;
    }

    /**
     * A general policy: price_type "1" a flat amount, "2" per square metre, else a rate in tenths; selectState 1 when chosen.
     */
    public static class policy {
        private String id;
        private String title;
        /**
         * price is text whose meaning depends on price_type, so a reader needs both fields before
         * turning it into an amount.
         */
        private String price;
        private String price_type;
        private String timestr;
        /**
         * A new instance holds 0 here, so it reads as not chosen until something sets it to 1.
         */
        private int selectState;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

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

        public String getTimestr() {
            return timestr;
        }

        public void setTimestr(String timestr) {
            this.timestr = timestr;
        }

        public int getSelectState() {
            return selectState;
        }

        public void setSelectState(int selectState) {
            this.selectState = selectState;
        }
    }

    /**
     * A specially approved policy, read as a general one.
     */
    public static class unlikepolicys extends policy {
    }
}
