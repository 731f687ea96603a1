/*
 * Collects the old home screen's marketing panels in one mutable object: a text motto and five
 * holders for the forum, coupon, event, messages and news. Four of them are nested static classes
 * here. The news holder reuses PreviewInfo's nested NewsBean, so changes to that type also change
 * this one. Each holder is stored by reference and reads null until set, so each panel must be
 * null-checked before it is drawn.
 */
package com.obnotor.erp.bean;

import java.util.List;

/**
 * The marketing side of the old home screen: forum, coupon, event, messages, news and the agent's motto.
 */
public class HomeYXInfo {
    /**
     * Plain text shown as is; nothing here limits its length or content.
     */
    private String workplace;
    private BbsBean bbs;
    private CouponBean coupon;
    private HuodongBean huodong;
    private MessageBean message;
    /**
     * Typed as PreviewInfo.NewsBean rather than a class declared here, so this class depends on
     * that type staying available.
     */
    private PreviewInfo.NewsBean news;

    public String getWorkplace() {
        return workplace;
    }

    public void setWorkplace(String workplace) {
        this.workplace = workplace;
    }

    public BbsBean getBbs() {
        return bbs;
    }

    public void setBbs(BbsBean bbs) {
        this.bbs = bbs;
    }

    public CouponBean getCoupon() {
        return coupon;
    }

    public void setCoupon(CouponBean coupon) {
        this.coupon = coupon;
    }

    public HuodongBean getHuodong() {
        return huodong;
    }

    public void setHuodong(HuodongBean huodong) {
        this.huodong = huodong;
    }

    public MessageBean getMessage() {
        return message;
    }

    public void setMessage(MessageBean message) {
        this.message = message;
    }

    public PreviewInfo.NewsBean getNews() {
        return news;
    }

    public void setNews(PreviewInfo.NewsBean news) {
        this.news = news;
    }

    /**
     * The project forum's counts.
     */
    public static class BbsBean {
        /**
         * The forum id and its three counts are all text, so the counts need parsing before any
         * arithmetic.
         */
        private String id;
        private String best;
        private String newReply;
        private String newtheme;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getBest() {
            return best;
        }

        public void setBest(String best) {
            this.best = best;
        }

        public String getNewReply() {
            return newReply;
        }

        public void setNewReply(String newReply) {
            this.newReply = newReply;
        }

        public String getNewtheme() {
            return newtheme;
        }

        public void setNewtheme(String newtheme) {
            this.newtheme = newtheme;
        }
    }

    /**
     * The current coupon.
     */
    public static class CouponBean {
        private String couponId;
        private String couponImg;
        /**
         * The amount fields are Strings, so turning them into money values needs parsing and a
         * plan for null or non-numeric text.
         */
        private String allprice;
        private String payment;
        private String coupon_type;
        /**
         * coupon_color is stored as given and is not checked against any colour format here.
         */
        private String coupon_color;
        private String couponPerson;
        /**
         * weeknum appears in both the coupon and the event holder as independent text fields;
         * nothing keeps the two in step.
         */
        private String weeknum;

        public String getCouponId() {
            return couponId;
        }

        public void setCouponId(String couponId) {
            this.couponId = couponId;
        }

        public String getCouponImg() {
            return couponImg;
        }

        public void setCouponImg(String couponImg) {
            this.couponImg = couponImg;
        }

        public String getAllprice() {
            return allprice;
        }

        public void setAllprice(String allprice) {
            this.allprice = allprice;
        }

        public String getPayment() {
            return payment;
        }

        public void setPayment(String payment) {
            this.payment = payment;
        }

        public String getCoupon_type() {
            return coupon_type;
        }

        public void setCoupon_type(String coupon_type) {
            this.coupon_type = coupon_type;
        }

        public String getCoupon_color() {
            return coupon_color;
        }

        public void setCoupon_color(String coupon_color) {
            this.coupon_color = coupon_color;
        }

        public String getCouponPerson() {
            return couponPerson;
        }

        public void setCouponPerson(String couponPerson) {
            this.couponPerson = couponPerson;
        }

        public String getWeeknum() {
            return weeknum;
        }

        public void setWeeknum(String weeknum) {
            this.weeknum = weeknum;
        }
    }

    /**
     * The current event.
     */
    public static class HuodongBean {
        private String huodongId;
        private String huodongtitle;
        /**
         * logo is held as text and is not loaded or checked here.
         */
        private String logo;
        private String huodongPerson;
        private String weeknum;

        public String getHuodongId() {
            return huodongId;
        }

        public void setHuodongId(String huodongId) {
            this.huodongId = huodongId;
        }

        public String getHuodongtitle() {
            return huodongtitle;
        }

        public void setHuodongtitle(String huodongtitle) {
            this.huodongtitle = huodongtitle;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getHuodongPerson() {
            return huodongPerson;
        }

        public void setHuodongPerson(String huodongPerson) {
            this.huodongPerson = huodongPerson;
        }

        public String getWeeknum() {
            return weeknum;
        }

        public void setWeeknum(String weeknum) {
            this.weeknum = weeknum;
        }
    }

    /**
     * The latest messages and how many are unread.
     */
    public static class MessageBean {
        /**
         * needReadCount is text kept apart from the list, so it need not equal list.size(); the
         * list holds only what the response carried.
         */
        private String needReadCount;
        /**
         * The getter returns the stored List itself, or null when it was never set.
         */
        private List<ListBean> list;

        public String getNeedReadCount() {
            return needReadCount;
        }

        public void setNeedReadCount(String needReadCount) {
            this.needReadCount = needReadCount;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * A message.
         */
        public static class ListBean {
            /**
             * Three text fields for one message; addtime is not parsed, so any ordering of
             * messages must be done elsewhere.
             */
            private String addtime;
            private String content;
            private String desc;

            public String getAddtime() {
                return addtime;
            }

            public void setAddtime(String addtime) {
                this.addtime = addtime;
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
        }
    }
}
