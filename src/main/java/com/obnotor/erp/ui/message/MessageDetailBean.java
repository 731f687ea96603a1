/*
 * Holds one performance message as plain fields with getters and setters, plus a nested type for
 * each figure. MessageDetailItemAdapter binds the nested figures' num and name to its rows.
 * Nothing is checked or defaulted, so any field left unset reads as null.
 */
package com.obnotor.erp.ui.message;

import java.util.List;

/**
 * A performance message: its title, time, the adviser's picture, a saying and the figures (list).
 */
public class MessageDetailBean {
    private String pageTitle;
    private String pageTime;
    private String avatar;
    private String phrase;
    /**
     * Null until set. The adapter calls size() on the list it is given, so a null list cannot be
     * handed to it.
     */
    private List<ListBean> list;

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public String getPageTime() {
        return pageTime;
    }

    public void setPageTime(String pageTime) {
        this.pageTime = pageTime;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPhrase() {
        return phrase;
    }

    public void setPhrase(String phrase) {
        this.phrase = phrase;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One figure: what it counts and how many.
     */
    public static class ListBean {
        private String name;
        /**
         * Kept as a String, so the adapter shows the figure exactly as received, with no number
         * formatting.
         */
        private String num;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }
}
