/*
 * Holds one reply of adviser figures: the advisers in list, with start and count alongside. Each
 * ListBean carries one adviser's photo, name, phone and id, plus one count per customer source.
 * Every field is a String, counts included, so they must be parsed before any arithmetic, and a
 * field that was never set reads null.
 */
package com.obnotor.erp.api;

import java.util.List;

/**
 * A team's advisers with their customer counts.
 */
public class IntentionTeamInfo {
    /**
     * Returned and stored by reference, not copied; null until set.
     */
    private List<ListBean> list;
    /**
     * start and count are text, not numbers, so a caller parses them before using them as numbers.
     */
    private String start;
    private String count;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    /**
     * One adviser and the counts of his customers by source.
     */
    public static class ListBean {
        /**
         * A picture reference as given; nothing here loads or checks it.
         */
        private String photo;
        private String name;
        private String mobile_phone;
        /**
         * The per-source counts, from selfcount through toker, are all strings. A total needs each
         * parsed, for example "3" and "4" give 7, and a source that was never set reads null, not
         * "0".
         */
        private String selfcount;
        private String wechatcount;
        private String slc;
        private String xx;
        private String fx;
        private String ypt;
        private String condo;
        private String exhibition;
        private String toker;
        /**
         * The adviser's id, kept as text like every other field.
         */
        private String id;

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile_phone() {
            return mobile_phone;
        }

        public void setMobile_phone(String mobile_phone) {
            this.mobile_phone = mobile_phone;
        }

        public String getSelfcount() {
            return selfcount;
        }

        public void setSelfcount(String selfcount) {
            this.selfcount = selfcount;
        }

        public String getWechatcount() {
            return wechatcount;
        }

        public void setWechatcount(String wechatcount) {
            this.wechatcount = wechatcount;
        }

        public String getSlc() {
            return slc;
        }

        public void setSlc(String slc) {
            this.slc = slc;
        }

        public String getXx() {
            return xx;
        }

        public void setXx(String xx) {
            this.xx = xx;
        }

        public String getFx() {
            return fx;
        }

        public void setFx(String fx) {
            this.fx = fx;
        }

        public String getYpt() {
            return ypt;
        }

        public void setYpt(String ypt) {
            this.ypt = ypt;
        }

        public String getCondo() {
            return condo;
        }

        public void setCondo(String condo) {
            this.condo = condo;
        }

        public String getExhibition() {
            return exhibition;
        }

        public void setExhibition(String exhibition) {
            this.exhibition = exhibition;
        }

        public String getToker() {
            return toker;
        }

        public void setToker(String toker) {
            this.toker = toker;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
