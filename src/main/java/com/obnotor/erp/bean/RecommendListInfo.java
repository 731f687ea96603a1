/*
 * Carries a page of recommended customers, the tabs used to filter them and three summary figures
 * kept as text. Nothing is computed here: every getter returns the field as last set, and objects
 * read null until a setter runs. Lists are stored and returned by reference, not copied, so
 * changes to a returned list show in this holder. RecommendMenuBean.type is an int while
 * RecommendListBean.type is a String, so matching a row to a tab needs a conversion on one side.
 */
package com.obnotor.erp.bean;

import java.util.List;

/**
 * One page of recommended customers, with the type tabs and the week's and quarter's counts.
 */
public class RecommendListInfo {
    /**
     * The count, week and quarter figures are all Strings, so arithmetic on them needs parsing
     * first, with null or non-numeric text handled.
     */
    private String count;
    private String thisweek;
    private String jidu;
    private List<RecommendMenuBean> menu;
    private List<RecommendListBean> list;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getThisweek() {
        return thisweek;
    }

    public void setThisweek(String thisweek) {
        this.thisweek = thisweek;
    }

    public String getJidu() {
        return jidu;
    }

    public void setJidu(String jidu) {
        this.jidu = jidu;
    }

    public List<RecommendMenuBean> getMenu() {
        return menu;
    }

    public void setMenu(List<RecommendMenuBean> menu) {
        this.menu = menu;
    }

    public List<RecommendListBean> getList() {
        return list;
    }

    public void setList(List<RecommendListBean> list) {
        this.list = list;
    }

    /**
     * A recommended customer.
     */
    public static class RecommendListBean {
        private String uid;
        private String fuid;
        private String mobile_phone;
        /**
         * The getter and setter names are built from this spelling, so renaming it means renaming
         * all three together.
         */
        private String amdinname;
        private String add_time;
        private String type;
        private String num;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getFuid() {
            return fuid;
        }

        public void setFuid(String fuid) {
            this.fuid = fuid;
        }

        public String getMobile_phone() {
            return mobile_phone;
        }

        public void setMobile_phone(String mobile_phone) {
            this.mobile_phone = mobile_phone;
        }

        public String getAmdinname() {
            return amdinname;
        }

        public void setAmdinname(String amdinname) {
            this.amdinname = amdinname;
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
    }

    /**
     * A type tab: its name and the type number the server filters by.
     */
    public static class RecommendMenuBean {
        private String name;
        /**
         * This type is an int, so a tab whose type was never set reads 0 rather than null.
         */
        private int type;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
