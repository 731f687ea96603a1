/*
 * Carries one page of messages as an int count plus a list of ListBean rows. The two are set
 * independently, so nothing keeps count equal to the list's size; for example, count can be 40
 * while the list holds 20 rows.
 */
package com.obnotor.erp.bean;

import java.util.List;

/**
 * One page of messages of a type.
 */
public class MessageInfo {
    /**
     * count is an int that starts at 0, so an instance whose setCount never ran reports 0 and
     * looks the same as an empty result.
     */
    private int count;
    private List<ListBean> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * A message: what it says, when, whether it was read, and the order or customer it is about.
     */
    public static class ListBean {
        /**
         * Every field of LastMsgBean has a same-named field of the same type here (id, type,
         * content, uid, status and the three order fields), so a LastMsgBean can be filled from
         * one of these rows by copying those eight values.
         */
        private String id;
        private String type;
        /**
         * status is an int that starts at 0, while order_status and isread are Strings that start
         * null, so each kind of field has a different unset state.
         */
        private int status;
        private String title;
        private String content;
        private String desc;
        private String addtime;
        private String isread;
        private String uid;
        /**
         * order_id, order_status and payment_userid are set independently of each other and of
         * uid; nothing here checks that they agree.
         */
        private String order_id;
        private String order_status;
        private String payment_userid;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public String getIsread() {
            return isread;
        }

        public void setIsread(String isread) {
            this.isread = isread;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getOrder_status() {
            return order_status;
        }

        public void setOrder_status(String order_status) {
            this.order_status = order_status;
        }

        public String getPayment_userid() {
            return payment_userid;
        }

        public void setPayment_userid(String payment_userid) {
            this.payment_userid = payment_userid;
        }
    }
}
