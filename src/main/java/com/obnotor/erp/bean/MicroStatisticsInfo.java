/*
 * Holds a list of DataBean rows, each a title plus four figures kept as Strings; the list is
 * stored by reference and stays null until set.
 */
package com.obnotor.erp.bean;

import java.util.List;

/**
 * The micro-shop's visit figures by period.
 */
public class MicroStatisticsInfo {
    private List<DataBean> list;

    public List<DataBean> getList() {
        return list;
    }

    public void setList(List<DataBean> list) {
        this.list = list;
    }

    /**
     * A period's scans, shares, calls and WeChat contacts.
     */
    public static class DataBean {
        /**
         * The four figures are text, so adding scan values across rows, for example "3" and "4",
         * gives 7 only after parsing; joining the strings directly gives "34".
         */
        private String title;
        private String scan;
        private String share;
        private String telNum;
        private String weCharNum;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getScan() {
            return scan;
        }

        public void setScan(String scan) {
            this.scan = scan;
        }

        public String getShare() {
            return share;
        }

        public void setShare(String share) {
            this.share = share;
        }

        public String getTelNum() {
            return telNum;
        }

        public void setTelNum(String telNum) {
            this.telNum = telNum;
        }

        public String getWeCharNum() {
            return weCharNum;
        }

        public void setWeCharNum(String weCharNum) {
            this.weCharNum = weCharNum;
        }
    }
}
