/*
 * Wraps a list of DataBean rows, each a title with num, area and price held as Strings and touched
 * only by their accessors.
 */
package com.obnotor.erp.bean;

import java.util.List;

/**
 * The sales figures year by year.
 */
public class MoreDetailInfo {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * A year's houses sold, their area and their price.
     */
    public static class DataBean {
        private String title;
        /**
         * num, area and price are text, so a derived figure such as price per area needs both
         * values parsed first, and null or non-numeric values reach the caller unchanged.
         */
        private String num;
        private String area;
        private String price;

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

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
