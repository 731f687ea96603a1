/*
 * Holds one page of the order list: a total count, the advisers to filter by and the order rows.
 * The count is an int that defaults to 0 when never set. The rows are mostly strings, with status
 * and redpoint as ints. Both lists are stored by reference and stay null until set, so check for
 * null before iterating.
 */
package com.obnotor.erp.bean;

import java.util.List;

/**
 * One page of the order list, with the advisers (editor) it can be filtered by.
 */
public class OrderInfo {
    /**
     * Nothing here ties count to the size of list; each is set on its own.
     */
    private int count;
    private List<EditorBean> editor;
    private List<ListBean> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<EditorBean> getEditor() {
        return editor;
    }

    public void setEditor(List<EditorBean> editor) {
        this.editor = editor;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * An adviser of the order filter.
     */
    public static class EditorBean {
        /**
         * id and name are set separately, with no check that they belong together.
         */
        private String id;
        private String name;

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
    }

    /**
     * One order row: number, customer, house, amount, adviser, review state and red dot.
     */
    public static class ListBean {
        /**
         * Two identifiers, id and order_id, are kept side by side, and nothing here links them, so
         * pass the one the receiving code expects.
         */
        private String id;
        private String order_id;
        /**
         * status is an int defaulting to 0 when never set, while is_check is a string, so the two
         * state fields need different comparisons.
         */
        private int status;
        private String user_name;
        private String user_mobile;
        /**
         * The house is held both by mph and by house_id, set independently.
         */
        private String mph;
        private String house_id;
        /**
         * The deposit is text, as in OrderDetailInfo, so parse it before any arithmetic.
         */
        private String intention_gold;
        private String last_update;
        private String remarks;
        private String aname;
        private String is_check;
        /**
         * An int that defaults to 0 when unset, so a row without it shows no red dot.
         */
        private int redpoint;
        /**
         * Kept as text, like the special field of OrderDetailInfo.
         */
        private String special;
        private String payment_userid;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getUser_mobile() {
            return user_mobile;
        }

        public void setUser_mobile(String user_mobile) {
            this.user_mobile = user_mobile;
        }

        public String getMph() {
            return mph;
        }

        public void setMph(String mph) {
            this.mph = mph;
        }

        public String getHouse_id() {
            return house_id;
        }

        public void setHouse_id(String house_id) {
            this.house_id = house_id;
        }

        public String getIntention_gold() {
            return intention_gold;
        }

        public void setIntention_gold(String intention_gold) {
            this.intention_gold = intention_gold;
        }

        public String getLast_update() {
            return last_update;
        }

        public void setLast_update(String last_update) {
            this.last_update = last_update;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public String getAname() {
            return aname;
        }

        public void setAname(String aname) {
            this.aname = aname;
        }

        public String getIs_check() {
            return is_check;
        }

        public void setIs_check(String is_check) {
            this.is_check = is_check;
        }

        public int getRedpoint() {
            return redpoint;
        }

        public void setRedpoint(int redpoint) {
            this.redpoint = redpoint;
        }

        public String getSpecial() {
            return special;
        }

        public void setSpecial(String special) {
            this.special = special;
        }

        public String getPayment_userid() {
            return payment_userid;
        }

        public void setPayment_userid(String payment_userid) {
            this.payment_userid = payment_userid;
        }
    }
}
