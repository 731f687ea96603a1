/*
 * Groups one customer overview into a single mutable holder: four period totals, three nested
 * values whose types come from OrderDataInfo, and two lists whose rows are the IntenBean and
 * ClientBean types declared here. Each accessor only reads or writes its own field, with no
 * checks, defaults or copying, so a fresh instance has every field null until its setter runs. The
 * three nested row types follow the same pattern and share no state with the outer object or with
 * each other.
 */
package com.obnotor.erp.bean;

import java.util.List;

/**
 * The intention-customer overview: weekly and monthly counts with their growth, new clients,
 * intention customers and the customer pool.
 */
public class IntentionDealCustomerInfo {
    /**
     * The four period totals are Strings, so a caller that compares or sums them must parse them
     * first and handle null or non-numeric text itself; compared as text, "9" sorts after "12"
     * because '9' is greater than '1'.
     */
    private String thisweek;
    private String lastweek;
    private String thismonth;
    private String lastmonth;
    /**
     * These three fields use types nested in OrderDataInfo rather than in this class, so changing
     * those nested types also changes the getters and setters here.
     */
    private OrderDataInfo.WeekgrowthBean weekgrowth;
    private OrderDataInfo.MonthgrowthBean monthgrowth;
    private OrderDataInfo.NewClientBean newClients;
    /**
     * Neither list is created by this class, so each stays null until its setter runs, and a loop
     * over getInten() or getClient() on a fresh object throws NullPointerException.
     */
    private List<IntenBean> inten;
    private List<ClientBean> client;

    public String getThisweek() {
        return thisweek;
    }

    public void setThisweek(String thisweek) {
        this.thisweek = thisweek;
    }

    public String getLastweek() {
        return lastweek;
    }

    public void setLastweek(String lastweek) {
        this.lastweek = lastweek;
    }

    public String getThismonth() {
        return thismonth;
    }

    public void setThismonth(String thismonth) {
        this.thismonth = thismonth;
    }

    public String getLastmonth() {
        return lastmonth;
    }

    public void setLastmonth(String lastmonth) {
        this.lastmonth = lastmonth;
    }

    public OrderDataInfo.WeekgrowthBean getWeekgrowth() {
        return weekgrowth;
    }

    public void setWeekgrowth(OrderDataInfo.WeekgrowthBean weekgrowth) {
        this.weekgrowth = weekgrowth;
    }

    public OrderDataInfo.MonthgrowthBean getMonthgrowth() {
        return monthgrowth;
    }

    public void setMonthgrowth(OrderDataInfo.MonthgrowthBean monthgrowth) {
        this.monthgrowth = monthgrowth;
    }

    public OrderDataInfo.NewClientBean getNewClients() {
        return newClients;
    }

    public void setNewClients(OrderDataInfo.NewClientBean newClients) {
        this.newClients = newClients;
    }

    public List<IntenBean> getInten() {
        return inten;
    }

    /**
     * The list is stored by reference, not copied, so later changes the caller makes to it, or to
     * the list returned by getInten(), are seen through this object; setClient behaves the same
     * way.
     */
    public void setInten(List<IntenBean> inten) {
        this.inten = inten;
    }

    public List<ClientBean> getClient() {
        return client;
    }

    public void setClient(List<ClientBean> client) {
        this.client = client;
    }

    /**
     * A customer in the pool.
     */
    public static class ClientBean {
        /**
         * Each field is a String touched only by its own getter and setter; cmobile and showmobile
         * are separate fields, so setting one leaves the other unchanged.
         */
        private String cmobile;
        private String cname;
        /**
         * actionNum is a String, so any arithmetic on it needs the caller to parse it first.
         */
        private String actionNum;
        private String source;
        private String updateTime;
        /**
         * The underscore in communication_content carries into its accessor names,
         * getCommunication_content and setCommunication_content, so renaming the field means
         * renaming both.
         */
        private String communication_content;
        private String uid;
        private String showmobile;
        private String fuId;

        public String getCmobile() {
            return cmobile;
        }

        public void setCmobile(String cmobile) {
            this.cmobile = cmobile;
        }

        public String getCname() {
            return cname;
        }

        public void setCname(String cname) {
            this.cname = cname;
        }

        public String getActionNum() {
            return actionNum;
        }

        public void setActionNum(String actionNum) {
            this.actionNum = actionNum;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getCommunication_content() {
            return communication_content;
        }

        public void setCommunication_content(String communication_content) {
            this.communication_content = communication_content;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getShowmobile() {
            return showmobile;
        }

        public void setShowmobile(String showmobile) {
            this.showmobile = showmobile;
        }

        public String getFuId() {
            return fuId;
        }

        public void setFuId(String fuId) {
            this.fuId = fuId;
        }
    }

    /**
     * An intention customer.
     */
    public static class IntenBean {
        /**
         * Shares cmobile, cname, actionNum, updateTime, communication_content, showmobile, fuId
         * and uid with ClientBean, adds avatar, follow, intention_gold and orderid, and lacks
         * source. The two classes have no common parent, so moving a row from one type to the
         * other means copying it field by field.
         */
        private String avatar;
        private String cmobile;
        private String cname;
        private String actionNum;
        private String updateTime;
        private String communication_content;
        private String showmobile;
        private String follow;
        private String fuId;
        /**
         * intention_gold is a String, so totals over several rows need each value parsed, and null
         * or non-numeric text reaches the caller unchanged.
         */
        private String intention_gold;
        private String orderid;
        private String uid;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getCmobile() {
            return cmobile;
        }

        public void setCmobile(String cmobile) {
            this.cmobile = cmobile;
        }

        public String getCname() {
            return cname;
        }

        public void setCname(String cname) {
            this.cname = cname;
        }

        public String getActionNum() {
            return actionNum;
        }

        public void setActionNum(String actionNum) {
            this.actionNum = actionNum;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getCommunication_content() {
            return communication_content;
        }

        public void setCommunication_content(String communication_content) {
            this.communication_content = communication_content;
        }

        public String getShowmobile() {
            return showmobile;
        }

        public void setShowmobile(String showmobile) {
            this.showmobile = showmobile;
        }

        public String getFollow() {
            return follow;
        }

        public void setFollow(String follow) {
            this.follow = follow;
        }

        public String getFuId() {
            return fuId;
        }

        public void setFuId(String fuId) {
            this.fuId = fuId;
        }

        public String getIntention_gold() {
            return intention_gold;
        }

        public void setIntention_gold(String intention_gold) {
            this.intention_gold = intention_gold;
        }

        public String getOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }

    /**
     * Holds the type of its new clients (the list itself comes as OrderDataInfo.NewClientBean).
     */
    public static class NewClientBean {

        /**
         * A new client.
         */
        public static class ListBean {
            /**
             * Uses name, mobile and content where IntenBean and ClientBean use cname, cmobile and
             * communication_content, so code that fills it from either of those types must map
             * these names by hand; every field is null until set.
             */
            private String avatar;
            private String name;
            private String addtime;
            private String group;
            private String adminName;
            private String mobile;
            /**
             * gold is kept as text, like intention_gold in IntenBean, so it must be parsed before
             * any sum.
             */
            private String gold;
            private String updateTime;
            private String content;
            private String showmobile;
            private String follow;
            private String uid;
            private String id;

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAddtime() {
                return addtime;
            }

            public void setAddtime(String addtime) {
                this.addtime = addtime;
            }

            public String getGroup() {
                return group;
            }

            public void setGroup(String group) {
                this.group = group;
            }

            public String getAdminName() {
                return adminName;
            }

            public void setAdminName(String adminName) {
                this.adminName = adminName;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getGold() {
                return gold;
            }

            public void setGold(String gold) {
                this.gold = gold;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getShowmobile() {
                return showmobile;
            }

            public void setShowmobile(String showmobile) {
                this.showmobile = showmobile;
            }

            public String getFollow() {
                return follow;
            }

            public void setFollow(String follow) {
                this.follow = follow;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }
    }
}
