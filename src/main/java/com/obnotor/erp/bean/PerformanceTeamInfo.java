/*
 * Holds a start value and a list of team-member rows, each with an id, contact details and three
 * String figures named rg, qy and gd. Both fields are stored and returned by reference with no
 * checks.
 */
package com.obnotor.erp.bean;

import java.util.List;

/**
 * The team's members with their sales since start.
 */
public class PerformanceTeamInfo {
    /**
     * Kept as text; this class does not parse it or check any format, so comparisons on it are
     * string comparisons.
     */
    private String start;
    private List<ListBean> list;

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * A member: subscriptions (rg), signings (qy) and filings (gd).
     */
    public static class ListBean {
        /**
         * Distinct from PerformanceInfo.ListBean despite the shared name, so code using both must
         * qualify one of them.
         */
        private String uid;
        private String name;
        private String mobile;
        private String photo;
        /**
         * Null until set, like every field here.
         */
        private String rg;
        private String qy;
        private String gd;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getRg() {
            return rg;
        }

        public void setRg(String rg) {
            this.rg = rg;
        }

        public String getQy() {
            return qy;
        }

        public void setQy(String qy) {
            this.qy = qy;
        }

        public String getGd() {
            return gd;
        }

        public void setGd(String gd) {
            this.gd = gd;
        }
    }
}
