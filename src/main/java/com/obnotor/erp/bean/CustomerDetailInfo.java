/*
 * Bundles every part of one customer's detail response into a single object. It holds a profile
 * InfoBean, several lists of log and house entries, a preference bean, an OrderBean, five progress
 * StepBean fields, three DealBean fields and a few String flags. Data moves only through
 * getter/setter pairs, no field is derived from another, and every reference field is null until
 * set. Two different nested types share the name StepBean: the top-level one carries an int
 * status, year and times, while OrderBean.StepBean carries add_time, price and content. Java picks
 * between them by scope.
 */
package com.obnotor.erp.bean;

import java.util.List;

/**
 * Everything the customer detail screen shows: the profile, communication log, mini-program log,
 * intended houses, preferences, cloud activity, orders and the progress timeline.
 */
public class CustomerDetailInfo {
    /**
     * is_click and isMyUser are String flags rather than booleans, so callers compare them by
     * value and must treat null as a separate case.
     */
    private String is_click;
    private InfoBean info;
    /**
     * Each list field here starts null, and its setter keeps the caller's list reference. Both a
     * null list and an empty list are possible, so callers check for null before iterating.
     */
    private List<CustomerDetailComentListBean> comentList;
    private List<XcxLogBean> xcxLogs;
    private List<CustomerDetailHouseListBean> houselist;
    /**
     * Null until set, and its fields are display Strings, so no price or area range is parsed
     * anywhere in this class.
     */
    private CustomerlikeBean customerlike;
    private List<CustomerDetailCloudItemBean> cloudItem;
    /**
     * order groups the order steps. Its jj and gd fields use OrderBean.StepBean, not the StepBean
     * type of the five progress fields below.
     */
    private OrderBean order;
    /**
     * These five fields resolve StepBean to CustomerDetailInfo.StepBean, the type with the int
     * status, because OrderBean's own StepBean is in scope only inside OrderBean.
     */
    private StepBean intention;
    private StepBean gold;
    private StepBean house;
    private StepBean sign;
    /**
     * Each progress field is a separate object, and nothing enforces that a later step is reached
     * only after an earlier one. For example, file may have status 1 while intention still has
     * status 0.
     */
    private StepBean file;
    private String isMyUser;
    /**
     * The three DealBean fields name their values time and money, while OrderBean's steps use
     * add_time and price, so code moving values between them must map the names by hand.
     */
    private DealBean tuifang;
    private DealBean rengou;
    private DealBean qianyue;

    public String getIs_click() {
        return is_click;
    }

    public void setIs_click(String is_click) {
        this.is_click = is_click;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public List<CustomerDetailComentListBean> getComentList() {
        return comentList;
    }

    public void setComentList(List<CustomerDetailComentListBean> comentList) {
        this.comentList = comentList;
    }

    public List<XcxLogBean> getXcxLogs() {
        return xcxLogs;
    }

    public void setXcxLogs(List<XcxLogBean> xcxLogs) {
        this.xcxLogs = xcxLogs;
    }

    public List<CustomerDetailHouseListBean> getHouselist() {
        return houselist;
    }

    public void setHouselist(List<CustomerDetailHouseListBean> houselist) {
        this.houselist = houselist;
    }

    public CustomerlikeBean getCustomerlike() {
        return customerlike;
    }

    public void setCustomerlike(CustomerlikeBean customerlike) {
        this.customerlike = customerlike;
    }

    public List<CustomerDetailCloudItemBean> getCloudItem() {
        return cloudItem;
    }

    public void setCloudItem(List<CustomerDetailCloudItemBean> cloudItem) {
        this.cloudItem = cloudItem;
    }

    public OrderBean getOrder() {
        return order;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    public StepBean getIntention() {
        return intention;
    }

    public void setIntention(StepBean intention) {
        this.intention = intention;
    }

    public StepBean getGold() {
        return gold;
    }

    public void setGold(StepBean gold) {
        this.gold = gold;
    }

    public StepBean getHouse() {
        return house;
    }

    public void setHouse(StepBean house) {
        this.house = house;
    }

    public StepBean getSign() {
        return sign;
    }

    public void setSign(StepBean sign) {
        this.sign = sign;
    }

    public StepBean getFile() {
        return file;
    }

    public void setFile(StepBean file) {
        this.file = file;
    }

    public String getIsMyUser() {
        return isMyUser;
    }

    public void setIsMyUser(String isMyUser) {
        this.isMyUser = isMyUser;
    }

    /**
     * A cloud-activity entry.
     */
    public static class CustomerDetailCloudItemBean {
        private String booktime;
        private String typename;
        private String username;
        /**
         * moblie is used as spelled, and renaming the field or its accessors changes the bean
         * property name derived from getMoblie and setMoblie.
         */
        private String moblie;

        public String getBooktime() {
            return booktime;
        }

        public void setBooktime(String booktime) {
            this.booktime = booktime;
        }

        public String getTypename() {
            return typename;
        }

        public void setTypename(String typename) {
            this.typename = typename;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getMoblie() {
            return moblie;
        }

        public void setMoblie(String moblie) {
            this.moblie = moblie;
        }
    }

    /**
     * A communication-log entry.
     */
    public static class CustomerDetailComentListBean {
        /**
         * booktime is a String, so ordering entries by time needs parsing; the list keeps whatever
         * order it was given.
         */
        private String booktime;
        private String commentContent;

        public String getBooktime() {
            return booktime;
        }

        public void setBooktime(String booktime) {
            this.booktime = booktime;
        }

        public String getCommentContent() {
            return commentContent;
        }

        public void setCommentContent(String commentContent) {
            this.commentContent = commentContent;
        }
    }

    /**
     * An intended house.
     */
    public static class CustomerDetailHouseListBean {
        private String name;
        /**
         * delid is kept as given, as a String with no check that it is non-empty.
         */
        private String delid;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDelid() {
            return delid;
        }

        public void setDelid(String delid) {
            this.delid = delid;
        }
    }

    /**
     * The customer's profile.
     */
    public static class InfoBean {
        private String avatar;
        private String mobile;
        private String type;
        /**
         * amdinname is used as spelled, and renaming it or its accessors changes the bean property
         * name derived from getAmdinname and setAmdinname.
         */
        private String amdinname;
        private String cname;
        private String realClientName;
        private String fromtype;
        private String peerid;
        /**
         * real_mobile is stored beside mobile. Nothing here ties the two together or picks one, so
         * callers choose which to show.
         */
        private String real_mobile;
        private String booktime;
        /**
         * timeColor is a String with no format check, so any conversion of it happens in the
         * caller, which must handle null.
         */
        private String timeColor;
        /**
         * typeid sits beside type, and nothing here keeps the two consistent with each other.
         */
        private String typeid;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getAmdinname() {
            return amdinname;
        }

        public void setAmdinname(String amdinname) {
            this.amdinname = amdinname;
        }

        public String getCname() {
            return cname;
        }

        public void setCname(String cname) {
            this.cname = cname;
        }

        public String getRealClientName() {
            return realClientName;
        }

        public void setRealClientName(String realClientName) {
            this.realClientName = realClientName;
        }

        public String getFromtype() {
            return fromtype;
        }

        public void setFromtype(String fromtype) {
            this.fromtype = fromtype;
        }

        public String getPeerid() {
            return peerid;
        }

        public void setPeerid(String peerid) {
            this.peerid = peerid;
        }

        public String getReal_mobile() {
            return real_mobile;
        }

        public void setReal_mobile(String real_mobile) {
            this.real_mobile = real_mobile;
        }

        public String getBooktime() {
            return booktime;
        }

        public void setBooktime(String booktime) {
            this.booktime = booktime;
        }

        public String getTimeColor() {
            return timeColor;
        }

        public void setTimeColor(String timeColor) {
            this.timeColor = timeColor;
        }

        public String getTypeid() {
            return typeid;
        }

        public void setTypeid(String typeid) {
            this.typeid = typeid;
        }
    }

    /**
     * The customer's preferences as text.
     */
    public static class CustomerlikeBean {
        /**
         * All six preference values are display Strings, and no parsing into numbers or ranges
         * happens here.
         */
        private String hx;
        private String area;
        private String allprice;
        private String louceng;
        private String housetype;
        private String blockname;

        public String getHx() {
            return hx;
        }

        public void setHx(String hx) {
            this.hx = hx;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getAllprice() {
            return allprice;
        }

        public void setAllprice(String allprice) {
            this.allprice = allprice;
        }

        public String getLouceng() {
            return louceng;
        }

        public void setLouceng(String louceng) {
            this.louceng = louceng;
        }

        public String getHousetype() {
            return housetype;
        }

        public void setHousetype(String housetype) {
            this.housetype = housetype;
        }

        public String getBlockname() {
            return blockname;
        }

        public void setBlockname(String blockname) {
            this.blockname = blockname;
        }
    }

    /**
     * The customer's orders: deposit (jj), subscription (dg), signing (qy) and filing (gd).
     */
    public static class OrderBean {
        /**
         * Inside OrderBean, the simple name StepBean resolves to OrderBean.StepBean and shadows
         * the outer one. As a result, jj and gd carry add_time, price and content rather than an
         * int status.
         */
        private StepBean jj;
        private DgBean dg;
        private QyBean qy;
        private StepBean gd;

        public StepBean getJj() {
            return jj;
        }

        public void setJj(StepBean jj) {
            this.jj = jj;
        }

        public DgBean getDg() {
            return dg;
        }

        public void setDg(DgBean dg) {
            this.dg = dg;
        }

        public QyBean getQy() {
            return qy;
        }

        public void setQy(QyBean qy) {
            this.qy = qy;
        }

        public StepBean getGd() {
            return gd;
        }

        public void setGd(StepBean gd) {
            this.gd = gd;
        }

        /**
         * An order step (deposit or filing): when, how much and the remark.
         */
        public static class StepBean {
            /**
             * All three values are Strings, and price is not parsed, so summing amounts across
             * steps needs conversion by the caller.
             */
            private String add_time;
            private String price;
            private String content;

            public String getAdd_time() {
                return add_time;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }

        /**
         * The subscription, with its room number and review status.
         */
        public static class DgBean extends StepBean {
            /**
             * DgBean extends OrderBean.StepBean, so besides mph it also carries add_time, price
             * and content, inherited through their accessors.
             */
            private String mph;
            /**
             * This status is a String, unlike the int status of the outer StepBean, so the two
             * cannot be compared directly.
             */
            private String status;

            public String getMph() {
                return mph;
            }

            public void setMph(String mph) {
                this.mph = mph;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }

        /**
         * The signing, with its loan.
         */
        public static class QyBean extends StepBean {
            /**
             * loan is a String added on top of the inherited add_time, price and content, and it
             * is not parsed.
             */
            private String loan;

            public String getLoan() {
                return loan;
            }

            public void setLoan(String loan) {
                this.loan = loan;
            }
        }
    }

    /**
     * A step of the customer's progress (intention, deposit, subscription, signing, filing): status 1 once
     * reached, with its year and date.
     */
    public static class StepBean {
        /**
         * status is an int that defaults to 0, so a step that was never set reads as not reached.
         * Nothing here blocks values other than 0 and 1.
         */
        private int status;
        private String year;
        /**
         * year and times are separate Strings, and nothing joins or checks them as one date.
         */
        private String times;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public String getTimes() {
            return times;
        }

        public void setTimes(String times) {
            this.times = times;
        }
    }

    /**
     * Returns null until setTuifang is called; the same holds for rengou and qianyue below.
     */
    public DealBean getTuifang() {
        return tuifang;
    }

    public void setTuifang(DealBean tuifang) {
        this.tuifang = tuifang;
    }

    public DealBean getRengou() {
        return rengou;
    }

    public void setRengou(DealBean rengou) {
        this.rengou = rengou;
    }

    public DealBean getQianyue() {
        return qianyue;
    }

    public void setQianyue(DealBean qianyue) {
        this.qianyue = qianyue;
    }

    /**
     * A deal step of the deal-customer detail (checkout, subscription, signing): when, how much,
     * which house and the remark.
     */
    public static class DealBean {
        /**
         * All four values are Strings taken as given. money is not parsed, and house here is plain
         * text, unlike the outer house field, which is a StepBean.
         */
        private String time;
        private String money;
        private String house;
        private String content;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getHouse() {
            return house;
        }

        public void setHouse(String house) {
            this.house = house;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
