/*
 * Holds a count kept as a String and a list of entries, each with a String id, an int msgcount and
 * a String dateline, all through plain getters and setters. Nothing checks that count matches the
 * list size. setList keeps the caller's list reference rather than a copy, so changes made through
 * either side show in both.
 */
package com.obnotor.erp.bean;

import java.util.List;

public class InteractionDetailInfo {

    private String count;
    private List<InteractionDetailListBean> list;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public List<InteractionDetailListBean> getList() {
        return list;
    }

    public void setList(List<InteractionDetailListBean> list) {
        this.list = list;
    }

    public static class InteractionDetailListBean {

        private String id;
        /**
         * msgcount is an int, so an entry whose msgcount was never set reports 0, while its unset
         * id and dateline read as null.
         */
        private int msgcount;
        private String dateline;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getMsgcount() {
            return msgcount;
        }

        public void setMsgcount(int msgcount) {
            this.msgcount = msgcount;
        }

        public String getDateline() {
            return dateline;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }
    }
}
