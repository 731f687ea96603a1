/*
 * Holds a page of cloud customer rows, the tabs for filtering them, and two figures, yunduan and
 * count, both kept as Strings. As in RecommendListInfo, the tab type is an int while each row's
 * type is a String, so matching rows to tabs needs a conversion. Lists are stored and returned by
 * reference and read null until set.
 */
package com.obnotor.erp.bean;

import java.util.List;

/**
 * A page of cloud customers with their count and type tabs.
 */
public class YunDuanInfo {
    /**
     * The yunduan and count figures are separate Strings. Nothing here computes either one from
     * the list, so they need not equal list.size().
     */
    private String yunduan;
    private List<YunDuanMenuBean> menu;
    private List<YunDuanListBean> list;
    private String count;

    public String getYunduan() {
        return yunduan;
    }

    public void setYunduan(String yunduan) {
        this.yunduan = yunduan;
    }

    public List<YunDuanMenuBean> getMenu() {
        return menu;
    }

    public void setMenu(List<YunDuanMenuBean> menu) {
        this.menu = menu;
    }

    public List<YunDuanListBean> getList() {
        return list;
    }

    public void setList(List<YunDuanListBean> list) {
        this.list = list;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    /**
     * One cloud customer row.
     */
    public static class YunDuanListBean {
        private String mobile_phone;
        private String add_time;
        private String type;
        private String num;
        /**
         * The uid and fuid fields are both text ids, with no check here that they are present or
         * that they differ.
         */
        private String uid;
        private String name;
        private String fuid;

        public String getMobile_phone() {
            return mobile_phone;
        }

        public void setMobile_phone(String mobile_phone) {
            this.mobile_phone = mobile_phone;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getFuid() {
            return fuid;
        }

        public void setFuid(String fuid) {
            this.fuid = fuid;
        }
    }

    /**
     * A cloud-customer type tab.
     */
    public static class YunDuanMenuBean {
        /**
         * The type reads 0 until set, so a tab with no type looks the same as type 0.
         */
        private int type;
        private String name;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
