/*
 * Wraps a list of rows, each holding a title and five other Strings, through plain getters and
 * setters. DataBean is static, so rows can be made without a wrapper. setData keeps the caller's
 * list reference rather than copying it.
 */
package com.obnotor.erp.bean;

import java.util.List;

public class MoreOrderDataInfo {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * All six values are Strings kept as set and never parsed here, so callers must parse any
         * numeric-looking value themselves.
         */
        private String title;
        private String gd;
        private String dg;
        private String jx;
        private String jj;
        private String qy;

        public String getJj() {
            return jj;
        }

        public void setJj(String jj) {
            this.jj = jj;
        }

        public String getJx() {
            return jx;
        }

        public void setJx(String jx) {
            this.jx = jx;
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

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
