/*
 * Wraps a list of period entries, and each DataBean entry holds a title, a count and a tail note,
 * all as text. The outer class adds nothing but the list itself.
 */
package com.obnotor.erp.bean;

import java.util.List;

/**
 * New customers per period.
 */
public class MoreXinZengInfo {
    /**
     * Null until setData runs. The setter keeps the list it is handed, and the getter returns that
     * same list, so later edits to it show through both.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One period: its title, number and tail note.
     */
    public static class DataBean {
        private String title;
        /**
         * The count is kept as a string, so arithmetic or sorting by size needs a parse first.
         */
        private String num;
        private String tail;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getTail() {
            return tail;
        }

        public void setTail(String tail) {
            this.tail = tail;
        }
    }
}
