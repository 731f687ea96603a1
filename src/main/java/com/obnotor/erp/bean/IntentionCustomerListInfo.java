/*
 * Holds one page of intention customers: a list of type tabs, text totals, the customer rows and a
 * text count. Tab types are ints and row types are Strings, so matching a row to a tab needs a
 * conversion. The lists are stored and returned by reference with no copy. A field that was never
 * set reads as null, or as 0 for a tab's type.
 */
package com.obnotor.erp.bean;

import java.util.List;

/**
 * A page of intention customers with their total count and the type tabs.
 */
public class IntentionCustomerListInfo {
    private List<IntentionCustomerListMenuBean> menu;
    /**
     * The totals and count are text, so callers must parse them before arithmetic and handle null
     * or non-numeric values.
     */
    private String jizeng;
    private String yunduan;
    /**
     * The list getter returns the stored List itself; an unset list reads as null rather than as
     * an empty list.
     */
    private List<IntentionCustomerListBean> list;
    /**
     * count is separate from list.size(), so a page can hold fewer rows than count says.
     */
    private String count;

    public List<IntentionCustomerListMenuBean> getMenu() {
        return menu;
    }

    public void setMenu(List<IntentionCustomerListMenuBean> menu) {
        this.menu = menu;
    }

    public String getJizeng() {
        return jizeng;
    }

    public void setJizeng(String jizeng) {
        this.jizeng = jizeng;
    }

    public String getYunduan() {
        return yunduan;
    }

    public void setYunduan(String yunduan) {
        this.yunduan = yunduan;
    }

    public List<IntentionCustomerListBean> getList() {
        return list;
    }

    public void setList(List<IntentionCustomerListBean> list) {
        this.list = list;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    /**
     * One intention customer row.
     */
    public static class IntentionCustomerListBean {
        /**
         * All row fields are text, including the time fields, which are neither parsed nor checked
         * here.
         */
        private String mobile_phone;
        private String booktime;
        private String add_time;
        /**
         * A String here but an int in the tab bean, so comparing them needs a conversion, for
         * example "3" to 3.
         */
        private String type;
        private String num;
        private String name;
        private String id;
        /**
         * uid sits beside id as a separate text field; nothing here relates the two.
         */
        private String uid;

        public String getMobile_phone() {
            return mobile_phone;
        }

        public void setMobile_phone(String mobile_phone) {
            this.mobile_phone = mobile_phone;
        }

        public String getBooktime() {
            return booktime;
        }

        public void setBooktime(String booktime) {
            this.booktime = booktime;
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

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }

    /**
     * A customer-type tab.
     */
    public static class IntentionCustomerListMenuBean {
        /**
         * A primitive int, so a tab that was never set reads as type 0.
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
