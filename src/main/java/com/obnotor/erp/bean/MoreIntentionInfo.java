/*
 * Carries one page of customer rows together with the page's totals and filter data: count, the
 * ListBean rows, the AdminBean list, showflag and four per-source counts. Each accessor only reads
 * or writes its own field, so nothing links these values, and count, the list size and the four
 * source counts can disagree. count and showflag are ints that start at 0, every other field
 * starts null, and both lists are stored by reference.
 */
package com.obnotor.erp.bean;

import java.util.List;

/**
 * A page of intention customers (or pool customers) with the total count, the advisers that can
 * be filtered by, and the per-source counts.
 */
public class MoreIntentionInfo {
    /**
     * count is an int, so an unset count reads as 0 and cannot be told apart from an empty result;
     * the list beside it is a separate field that is set on its own.
     */
    private int count;
    private List<ListBean> list;
    /**
     * admin is a separate list from the rows, and nothing here ties an AdminBean to a ListBean, so
     * any link between a row's adminName and an adviser's name or id must be made by the caller.
     */
    private List<AdminBean> admin;
    /**
     * showflag is an int that reads 0 if setShowflag never ran.
     */
    private int showflag;
    /**
     * The four source counts are Strings, unlike the int count, so comparing their total with
     * count needs parsing; for example "5", "3", "0" and "2" add up to 10 only after conversion.
     */
    private String slc_count;
    private String xx_count;
    private String fx_count;
    private String ypt_count;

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

    public List<AdminBean> getAdmin() {
        return admin;
    }

    public void setAdmin(List<AdminBean> admin) {
        this.admin = admin;
    }

    public int getShowflag() {
        return showflag;
    }

    public void setShowflag(int showflag) {
        this.showflag = showflag;
    }

    public String getSlc_count() {
        return slc_count;
    }

    public void setSlc_count(String slc_count) {
        this.slc_count = slc_count;
    }

    public String getXx_count() {
        return xx_count;
    }

    public void setXx_count(String xx_count) {
        this.xx_count = xx_count;
    }

    public String getFx_count() {
        return fx_count;
    }

    public void setFx_count(String fx_count) {
        this.fx_count = fx_count;
    }

    public String getYpt_count() {
        return ypt_count;
    }

    public void setYpt_count(String ypt_count) {
        this.ypt_count = ypt_count;
    }

    /**
     * A property adviser.
     */
    public static class AdminBean {
        /**
         * id and name are both Strings, and nothing enforces unique ids, so two AdminBean entries
         * in the list can share an id.
         */
        private String name;
        private String id;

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
    }

    /**
     * One customer row.
     */
    public static class ListBean {
        /**
         * Every field of IntenBean and ClientBean in IntentionDealCustomerInfo has a same-named
         * String here, and so does every field of NewClientBean.ListBean except gold, so one class
         * can carry rows of either shape; fields that are never set stay null.
         */
        private String avatar;
        private String name;
        private String addtime;
        private String group;
        private String adminName;
        /**
         * mobile and cmobile, name and cname, and content and communication_content are
         * independent pairs, so code reading a row must pick whichever field of each pair was
         * filled; setting one never fills the other.
         */
        private String mobile;
        private String actionNum;
        private String source;
        private String updateTime;
        private String content;
        private String follow;
        private String cmobile;
        private String cname;
        private String communication_content;
        private String showmobile;
        private String uid;
        /**
         * id, uid, fuId and orderid are four separate String fields, and none is derived from
         * another.
         */
        private String id;
        private String fuId;
        private String orderid;
        private String mph;
        /**
         * intention_gold is a String, so totals over rows need each value parsed, and a null or
         * blank value must be handled by the caller.
         */
        private String intention_gold;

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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getFollow() {
            return follow;
        }

        public void setFollow(String follow) {
            this.follow = follow;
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

        public String getFuId() {
            return fuId;
        }

        public void setFuId(String fuId) {
            this.fuId = fuId;
        }

        public String getOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public String getMph() {
            return mph;
        }

        public void setMph(String mph) {
            this.mph = mph;
        }

        public String getIntention_gold() {
            return intention_gold;
        }

        public void setIntention_gold(String intention_gold) {
            this.intention_gold = intention_gold;
        }
    }
}
