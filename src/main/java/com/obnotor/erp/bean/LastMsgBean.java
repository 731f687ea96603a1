/*
 * Holds one latest-message entry as plain fields, each read and written only by its own getter and
 * setter. Seven fields are Strings that stay null until set, while status is an int that starts at
 * 0, so an unset status cannot be told apart from one explicitly set to 0.
 */
package com.obnotor.erp.bean;

/**
 * A latest message of the home screen, with the order or customer it is about.
 */
public class LastMsgBean {
    private String id;
    private String type;
    private String content;
    private String uid;
    /**
     * order_id, order_status and payment_userid are independent Strings; nothing here checks that
     * they belong to the same order.
     */
    private String order_id;
    private String order_status;
    private String payment_userid;
    private int status;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
