/*
 * Holds a team's order figures: a count, a start string and one row per member with four counts.
 * Unlike in OrderInfo, count here is a string, and so is every member figure. Totals across
 * members need each value parsed first: jj values "3" and "4" sum to 7 only after
 * Integer.parseInt, while joining the strings gives "34".
 */
package com.obnotor.erp.bean;

import java.util.List;

/**
 * The order figures of a team's members over a time span that starts at start.
 */
public class OrderTeamInfo {
    private String count;
    /**
     * Only the start of the span is held; nothing here stores its end.
     */
    private String start;
    private List<ListBean> list;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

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
     * One member with his deposit (jj), subscription (dg), signing (qy) and filing (gd) counts.
     */
    public static class ListBean {
        /**
         * Member details are plain strings, null until set.
         */
        private String id;
        private String name;
        private String photo;
        private String mobile_phone;
        /**
         * Integer.parseInt throws NumberFormatException on null or non-numeric text, so guard each
         * of the four counts before summing.
         */
        private String jj;
        private String dg;
        private String qy;
        private String gd;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getMobile_phone() {
            return mobile_phone;
        }

        public void setMobile_phone(String mobile_phone) {
            this.mobile_phone = mobile_phone;
        }

        public String getJj() {
            return jj;
        }

        public void setJj(String jj) {
            this.jj = jj;
        }

        public String getDg() {
            return dg;
        }

        public void setDg(String dg) {
            this.dg = dg;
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
