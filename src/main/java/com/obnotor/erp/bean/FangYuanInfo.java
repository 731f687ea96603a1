/*
 * Wraps a list of HxBean entries, each holding an hx_id string and an hx_name string.
 */
package com.obnotor.erp.bean;

import java.util.List;

public class FangYuanInfo {
    private List<HxBean> hx;

    public List<HxBean> getHx() {
        return hx;
    }

    public void setHx(List<HxBean> hx) {
        this.hx = hx;
    }

    /**
     * A static nested class, so it can be created on its own without a FangYuanInfo instance.
     */
    public static class HxBean {

        private String hx_id;
        private String hx_name;

        public String getHx_id() {
            return hx_id;
        }

        public void setHx_id(String hx_id) {
            this.hx_id = hx_id;
        }

        public String getHx_name() {
            return hx_name;
        }

        public void setHx_name(String hx_name) {
            this.hx_name = hx_name;
        }
    }
}
