/*
 * Holds a unit's sales board: statistics with a count for each house state, policy with the latest
 * policy title and its time, and list with one ListBeanX per floor. Reaching a house takes two
 * steps: list gives the floor, and that floor's getList gives its houses as ListBean. The names
 * ListBeanX and ListBean tell the floor level from the house level. Counts and prices are strings
 * and must be parsed before any arithmetic; isclick alone is an int, so it reads 0 when never set.
 */
package com.obnotor.erp.bean;

import java.util.List;

/**
 * The houses of a unit floor by floor, its figures and its sales policy.
 */
public class AllHouseGetInfo {
    private StatisticsBean statistics;
    private PolicyBean policy;
    /**
     * Floors in the order given; this class does not sort them.
     */
    private List<ListBeanX> list;

    public StatisticsBean getStatistics() {
        return statistics;
    }

    public void setStatistics(StatisticsBean statistics) {
        this.statistics = statistics;
    }

    public PolicyBean getPolicy() {
        return policy;
    }

    public void setPolicy(PolicyBean policy) {
        this.policy = policy;
    }

    public List<ListBeanX> getList() {
        return list;
    }

    public void setList(List<ListBeanX> list) {
        this.list = list;
    }

    /**
     * How many houses are for sale, subscribed, signed, filed and held back.
     */
    public static class StatisticsBean {
        /**
         * Each count is a string, so a total needs each parsed: "12" and "3" give 15. A null count
         * means it was never set, not zero.
         */
        private String sale;
        private String house;
        private String sign;
        private String file;
        private String control;

        public String getSale() {
            return sale;
        }

        public void setSale(String sale) {
            this.sale = sale;
        }

        public String getHouse() {
            return house;
        }

        public void setHouse(String house) {
            this.house = house;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getFile() {
            return file;
        }

        public void setFile(String file) {
            this.file = file;
        }

        public String getControl() {
            return control;
        }

        public void setControl(String control) {
            this.control = control;
        }
    }

    /**
     * The unit's latest sales policy.
     */
    public static class PolicyBean {
        private String title;
        /**
         * add_time is text as received; no date parsing happens here.
         */
        private String add_time;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }
    }

    /**
     * A floor and its houses.
     */
    public static class ListBeanX {
        /**
         * The floor's label as text, so floors have to be parsed to be put in numeric order:
         * compared as strings, "10" sorts before "9".
         */
        private String curFloor;
        /**
         * This floor's houses, returned by reference, in the order given.
         */
        private List<ListBean> list;

        public String getCurFloor() {
            return curFloor;
        }

        public void setCurFloor(String curFloor) {
            this.curFloor = curFloor;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * A house: room, size, price, state, and its order if it has one.
         */
        public static class ListBean {
            private String id;
            /**
             * roomNumber, shi, area and totalPrice are all strings. Prices must be parsed before
             * they are added: "1200000" and "800000" give 2000000, and a null price must be
             * handled before parsing.
             */
            private String roomNumber;
            private String shi;
            private String area;
            private String totalPrice;
            /**
             * status and type are plain strings; this class has no fixed set of values for them
             * and does not check them.
             */
            private String status;
            private String type;
            /**
             * The only int among a house's fields, so it reads 0 when never set, while every other
             * field reads null.
             */
            private int isclick;
            /**
             * orderid and payment_userid may be null; the class comment ties them to a house that
             * has an order.
             */
            private String orderid;
            private String payment_userid;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getRoomNumber() {
                return roomNumber;
            }

            public void setRoomNumber(String roomNumber) {
                this.roomNumber = roomNumber;
            }

            public String getShi() {
                return shi;
            }

            public void setShi(String shi) {
                this.shi = shi;
            }

            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public String getTotalPrice() {
                return totalPrice;
            }

            public void setTotalPrice(String totalPrice) {
                this.totalPrice = totalPrice;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public int getIsclick() {
                return isclick;
            }

            public void setIsclick(int isclick) {
                this.isclick = isclick;
            }

            public String getOrderid() {
                return orderid;
            }

            public void setOrderid(String orderid) {
                this.orderid = orderid;
            }

            public String getPayment_userid() {
                return payment_userid;
            }

            public void setPayment_userid(String payment_userid) {
                this.payment_userid = payment_userid;
            }
        }
    }
}
