/*
 * Holds a customer look-up result: the customer's details, five String fields and an order object.
 * Only the order's status is numeric; everything else is text, and any part not set stays null.
 */
package com.obnotor.erp.bean;

/**
 * A customer found by scanning his code, with his adviser, broker and order if any.
 */
public class QrCustomerInfo {
    private ClientBean client;
    /**
     * showNum, broker, recommand, adviser and addOrder are Strings, so any test on them is a text
     * comparison with equals, not ==.
     */
    private String showNum;
    private String broker;
    private String recommand;
    private String adviser;
    private String addOrder;
    /**
     * Null until setOrder is called, so getOrder().getStatus() throws NullPointerException when no
     * order was set; check getOrder() for null first.
     */
    private OrderBean order;

    public ClientBean getClient() {
        return client;
    }

    public void setClient(ClientBean client) {
        this.client = client;
    }

    public String getShowNum() {
        return showNum;
    }

    public void setShowNum(String showNum) {
        this.showNum = showNum;
    }

    public String getBroker() {
        return broker;
    }

    public void setBroker(String broker) {
        this.broker = broker;
    }

    public String getRecommand() {
        return recommand;
    }

    public void setRecommand(String recommand) {
        this.recommand = recommand;
    }

    public String getAdviser() {
        return adviser;
    }

    public void setAdviser(String adviser) {
        this.adviser = adviser;
    }

    public String getAddOrder() {
        return addOrder;
    }

    public void setAddOrder(String addOrder) {
        this.addOrder = addOrder;
    }

    public OrderBean getOrder() {
        return order;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    /**
     * The scanned customer.
     */
    public static class ClientBean {
        private String name;
        private String mobile;
        /**
         * Kept as text; this class does not restrict it to any set of values.
         */
        private String sex;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }
    }

    /**
     * The customer's order: its id and stage.
     */
    public static class OrderBean {
        private String id;
        /**
         * An int that starts at 0, so an order whose status was never set cannot be told apart
         * from one set to 0.
         */
        private int status;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
