/*
 * Groups the old home screen's project figures into one mutable object. The top level holds the
 * project's name, logo and text counts, and five nested holders each carry one panel's figures.
 * Each panel is a separate static class reached through its getter. A panel that was never set
 * reads as null, so code showing a panel must check it first.
 */
package com.obnotor.erp.bean;

/**
 * The old home screen's project figures.
 */
public class HomeInfo {
    private String floorname;
    private String logo;
    /**
     * Each count and the price range are Strings, so display can use them directly, but any sum or
     * comparison needs parsing and handling of null or non-numeric text.
     */
    private String salenum;
    private String soldnum;
    private String housenum;
    private String rangePrice;
    /**
     * The only int at this level; it reads 0 until set.
     */
    private int message_status;
    /**
     * Each nested holder is held by reference and returned as is, so changing the object a getter
     * returns also changes this HomeInfo.
     */
    private AllJxBean all_jx;
    private LpdtBean lpdt;
    private WfcBean wfc;
    private YptBean ypt;
    private MarketingBean marketing;

    public String getFloorname() {
        return floorname;
    }

    public void setFloorname(String floorname) {
        this.floorname = floorname;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getSalenum() {
        return salenum;
    }

    public void setSalenum(String salenum) {
        this.salenum = salenum;
    }

    public String getSoldnum() {
        return soldnum;
    }

    public void setSoldnum(String soldnum) {
        this.soldnum = soldnum;
    }

    public String getHousenum() {
        return housenum;
    }

    public void setHousenum(String housenum) {
        this.housenum = housenum;
    }

    public String getRangePrice() {
        return rangePrice;
    }

    public void setRangePrice(String rangePrice) {
        this.rangePrice = rangePrice;
    }

    public int getMessage_status() {
        return message_status;
    }

    public void setMessage_status(int message_status) {
        this.message_status = message_status;
    }

    public AllJxBean getAll_jx() {
        return all_jx;
    }

    public void setAll_jx(AllJxBean all_jx) {
        this.all_jx = all_jx;
    }

    public LpdtBean getLpdt() {
        return lpdt;
    }

    public void setLpdt(LpdtBean lpdt) {
        this.lpdt = lpdt;
    }

    public WfcBean getWfc() {
        return wfc;
    }

    public void setWfc(WfcBean wfc) {
        this.wfc = wfc;
    }

    public YptBean getYpt() {
        return ypt;
    }

    public void setYpt(YptBean ypt) {
        this.ypt = ypt;
    }

    public MarketingBean getMarketing() {
        return marketing;
    }

    public void setMarketing(MarketingBean marketing) {
        this.marketing = marketing;
    }

    /**
     * Subscriptions, signings and filings.
     */
    public static class AllJxBean {
        /**
         * Three text counts with no link between them; nothing checks that they add up or stay in
         * order.
         */
        private String rg;
        private String qy;
        private String gd;

        public String getRg() {
            return rg;
        }

        public void setRg(String rg) {
            this.rg = rg;
        }

        public String getQy() {
            return qy;
        }

        public void setQy(String qy) {
            this.qy = qy;
        }

        public String getGd() {
            return gd;
        }

        public void setGd(String gd) {
            this.gd = gd;
        }
    }

    /**
     * The project's latest update.
     */
    public static class LpdtBean {
        /**
         * add_time is text and is shown as given; nothing here parses or sorts by it.
         */
        private String add_time;
        private String jd_introduction;

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getJd_introduction() {
            return jd_introduction;
        }

        public void setJd_introduction(String jd_introduction) {
            this.jd_introduction = jd_introduction;
        }
    }

    /**
     * Micro-shop counts: new follows, recommendations, messages.
     */
    public static class WfcBean {
        /**
         * All three are text counts; a null field means the value was never set, not that it is
         * zero.
         */
        private String newfollow;
        private String tuijian;
        private String xiaoxi;

        public String getNewfollow() {
            return newfollow;
        }

        public void setNewfollow(String newfollow) {
            this.newfollow = newfollow;
        }

        public String getTuijian() {
            return tuijian;
        }

        public void setTuijian(String tuijian) {
            this.tuijian = tuijian;
        }

        public String getXiaoxi() {
            return xiaoxi;
        }

        public void setXiaoxi(String xiaoxi) {
            this.xiaoxi = xiaoxi;
        }
    }

    /**
     * Cloud counts: visits, deals, new customers.
     */
    public static class YptBean {
        /**
         * Counts kept as text like the other panels, so the same parsing rules apply.
         */
        private String browsenum;
        private String dealnum;
        private String newnum;

        public String getBrowsenum() {
            return browsenum;
        }

        public void setBrowsenum(String browsenum) {
            this.browsenum = browsenum;
        }

        public String getDealnum() {
            return dealnum;
        }

        public void setDealnum(String dealnum) {
            this.dealnum = dealnum;
        }

        public String getNewnum() {
            return newnum;
        }

        public void setNewnum(String newnum) {
            this.newnum = newnum;
        }
    }

    /**
     * Marketing counts: new, ordering and followed customers.
     */
    public static class MarketingBean {
        /**
         * Same pattern as the other panels: three independent text counts, null until set.
         */
        private String newclients;
        private String orderclients;
        private String followclient;

        public String getNewclients() {
            return newclients;
        }

        public void setNewclients(String newclients) {
            this.newclients = newclients;
        }

        public String getOrderclients() {
            return orderclients;
        }

        public void setOrderclients(String orderclients) {
            this.orderclients = orderclients;
        }

        public String getFollowclient() {
            return followclient;
        }

        public void setFollowclient(String followclient) {
            this.followclient = followclient;
        }
    }
}
