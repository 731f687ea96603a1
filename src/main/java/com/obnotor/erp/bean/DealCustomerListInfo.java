/*
 * Holds one page of deal customers as plain mutable fields: text totals, a list of tabs whose int
 * type picks the filter, and the customer rows. Nothing is checked or computed here. Each field
 * starts as null, or 0 for a tab's type, until a setter fills it. The list setters store the
 * caller's list object itself, so later changes to that list show through the getters.
 */
package com.obnotor.erp.bean;

import java.util.List;

/**
 * One page of deal customers, with the type tabs (menu) and the quarter and overall totals.
 */
public class DealCustomerListInfo {
    /**
     * All totals are kept as text, so a caller must parse them before doing arithmetic and must
     * handle null or non-numeric values.
     */
    private String count;
    private String isnew;
    private String jizeng;
    private String zongji;
    /**
     * The getters return exactly the List objects the setters were given, with no copy and no null
     * check; an unset list reads as null, not as an empty list.
     */
    private List<DealCustomerMenuBean> menu;
    private List<DealCustomerListBean> list;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getIsnew() {
        return isnew;
    }

    public void setIsnew(String isnew) {
        this.isnew = isnew;
    }

    public String getJizeng() {
        return jizeng;
    }

    public void setJizeng(String jizeng) {
        this.jizeng = jizeng;
    }

    public String getZongji() {
        return zongji;
    }

    public void setZongji(String zongji) {
        this.zongji = zongji;
    }

    public List<DealCustomerMenuBean> getMenu() {
        return menu;
    }

    public void setMenu(List<DealCustomerMenuBean> menu) {
        this.menu = menu;
    }

    public List<DealCustomerListBean> getList() {
        return list;
    }

    public void setList(List<DealCustomerListBean> list) {
        this.list = list;
    }

    /**
     * A deal customer row.
     */
    public static class DealCustomerListBean {
        private String id;
        private String name;
        private String mobile_phone;
        private String add_time;
        /**
         * A row's type is a String, but a tab's type is an int, so matching a row to a tab needs a
         * conversion, for example "2" to 2.
         */
        private String type;
        /**
         * num is text like the totals and is never parsed here.
         */
        private String num;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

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
    }

    /**
     * A type tab: its name and the type number the server filters by.
     */
    public static class DealCustomerMenuBean {
        private String name;
        /**
         * A primitive int, so a tab that was never set reads as type 0 rather than null.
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
