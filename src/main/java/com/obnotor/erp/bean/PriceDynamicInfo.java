/*
 * Groups a price summary with the entries behind it: four String summary fields and a list of
 * PriceDynamic records, each with its own date, price and id fields. Nothing here computes the
 * summary from the list, so min, max, average and count are only as consistent as whoever filled
 * them in. All values are strings, and the list setter keeps the given reference without copying.
 */
package com.obnotor.erp.bean;

import java.util.List;

public class PriceDynamicInfo {

    /**
     * 最小价格
     */
    private String min_price;
    /**
     * 最大价格
     */
    private String max_price;
    /**
     * 平均价格
     */
    private String ave_price;
    /**
     * 调整次数
     */
    private String count;

    /**
     * Stays null until setList is called, so readers should check for null as well as for an empty
     * list.
     */
    private List<PriceDynamic> list;

    public String getAve_price() {
        return ave_price;
    }

    public void setAve_price(String ave_price) {
        this.ave_price = ave_price;
    }

    public String getMax_price() {
        return max_price;
    }

    public void setMax_price(String max_price) {
        this.max_price = max_price;
    }

    public String getMin_price() {
        return min_price;
    }

    public void setMin_price(String min_price) {
        this.min_price = min_price;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public List<PriceDynamic> getList() {
        return list;
    }

    public void setList(List<PriceDynamic> list) {
        this.list = list;
    }

    /**
     * A static nested type, so entries can be built without an outer instance. Its ave_price is a
     * separate field from the outer summary's ave_price.
     */
    public static class PriceDynamic {

        /**
         * jg_date : 调整的日期
         */
        private String jg_date;
        /**
         * ave_price:价格
         */
        private String ave_price;
        /**
         * These ids and flags are opaque strings here. is_check is held as text rather than a
         * boolean, so any test of it must compare strings.
         */
        private String jg_id;
        private String wylx_id;
        private String jg_introduction;
        private String is_check;
        private String wylx;

        public String getJg_id() {
            return jg_id;
        }

        public void setJg_id(String jg_id) {
            this.jg_id = jg_id;
        }

        public String getWylx_id() {
            return wylx_id;
        }

        public void setWylx_id(String wylx_id) {
            this.wylx_id = wylx_id;
        }

        public String getJg_introduction() {
            return jg_introduction;
        }

        public void setJg_introduction(String jg_introduction) {
            this.jg_introduction = jg_introduction;
        }

        public String getJg_date() {
            return jg_date;
        }

        public void setJg_date(String jg_date) {
            this.jg_date = jg_date;
        }

        public String getAve_price() {
            return ave_price;
        }

        public void setAve_price(String ave_price) {
            this.ave_price = ave_price;
        }

        public String getIs_check() {
            return is_check;
        }

        public void setIs_check(String is_check) {
            this.is_check = is_check;
        }

        public String getWylx() {
            return wylx;
        }

        public void setWylx(String wylx) {
            this.wylx = wylx;
        }
    }
}
