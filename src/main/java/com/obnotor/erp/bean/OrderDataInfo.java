/*
 * Bundles order statistics: four period values as Strings, then nested static objects for this
 * week's breakdown, week growth, month growth, week data, a dynamic set of period values, a change
 * set and new clients. Each nested type is a plain holder that is reached through the outer
 * getters and setters. None of them computes anything from another, so growth is never derived
 * here from thisweek and lastweek and must be set alongside them. Every object field starts null
 * and stays null until it is set.
 */
package com.obnotor.erp.bean;

import java.util.List;

public class OrderDataInfo {
    /**
     * The four period fields are Strings, so values are stored exactly as given with no parsing,
     * and an empty or non-numeric String passes through unchanged.
     */
    private String thisweek;
    private String lastweek;
    private String thismonth;
    private String lastmonth;
    /**
     * This field is typed as ThisWeekBean, whose first field is jj, while the weekdata field below
     * uses WeekdataBean, whose first field is jx. The remaining names dg, qy and gd match between
     * the two types.
     */
    private ThisWeekBean orderThisWeek;
    private WeekgrowthBean weekgrowth;
    private MonthgrowthBean monthgrowth;
    private WeekdataBean weekdata;
    /**
     * DynamicBean repeats the outer class's four period names but is a separate object. Setting
     * thisweek on the outer bean leaves dynamic's thisweek untouched, and setting dynamic's
     * thisweek leaves the outer one untouched.
     */
    private DynamicBean dynamic;
    private ChangeBean change;

    /**
     * This field is declared after the others and its accessors come first, which has no effect on
     * behaviour. It holds a count next to a list, and the two are set independently, so count need
     * not equal the list size.
     */
    private NewClientBean newClients;

    public NewClientBean getNewClients() {
        return newClients;
    }

    public void setNewClients(NewClientBean newClients) {
        this.newClients = newClients;
    }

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

    public ThisWeekBean getOrderThisWeek() {
        return orderThisWeek;
    }

    public void setOrderThisWeek(ThisWeekBean orderThisWeek) {
        this.orderThisWeek = orderThisWeek;
    }

    public WeekgrowthBean getWeekgrowth() {
        return weekgrowth;
    }

    public void setWeekgrowth(WeekgrowthBean weekgrowth) {
        this.weekgrowth = weekgrowth;
    }

    public MonthgrowthBean getMonthgrowth() {
        return monthgrowth;
    }

    public void setMonthgrowth(MonthgrowthBean monthgrowth) {
        this.monthgrowth = monthgrowth;
    }

    public WeekdataBean getWeekdata() {
        return weekdata;
    }

    public void setWeekdata(WeekdataBean weekdata) {
        this.weekdata = weekdata;
    }

    public DynamicBean getDynamic() {
        return dynamic;
    }

    public void setDynamic(DynamicBean dynamic) {
        this.dynamic = dynamic;
    }

    public ChangeBean getChange() {
        return change;
    }

    public void setChange(ChangeBean change) {
        this.change = change;
    }

    /**
     * The class is static, so it can be built on its own and attached with setOrderThisWeek. Each
     * of its four Strings is null until set.
     */
    public static class ThisWeekBean {
        private String jj;
        private String dg;
        private String qy;
        private String gd;

        public String getJj() {
            return jj;
        }

        public void setJj(String jj) {
            this.jj = jj;
        }

        public String getDg() {
            return dg;
        }

        public void setDg(String dg) {
            this.dg = dg;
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
     * WeekgrowthBean and MonthgrowthBean below share the same growth and reverse fields but are
     * separate types. They are also separate from the like-named nested types in NewFollowInfo, so
     * values must be copied field by field to move between any of them.
     */
    public static class WeekgrowthBean {
        private String growth;
        private String reverse;

        public String getGrowth() {
            return growth;
        }

        public void setGrowth(String growth) {
            this.growth = growth;
        }

        public String getReverse() {
            return reverse;
        }

        public void setReverse(String reverse) {
            this.reverse = reverse;
        }
    }

    public static class MonthgrowthBean {
        private String growth;
        private String reverse;

        public String getGrowth() {
            return growth;
        }

        public void setGrowth(String growth) {
            this.growth = growth;
        }

        public String getReverse() {
            return reverse;
        }

        public void setReverse(String reverse) {
            this.reverse = reverse;
        }
    }

    /**
     * This class has the same shape as ThisWeekBean, except that jx takes the place of jj. The two
     * classes are not related by inheritance, so neither can stand in for the other.
     */
    public static class WeekdataBean {
        private String jx;
        private String dg;
        private String qy;
        private String gd;

        public String getJx() {
            return jx;
        }

        public void setJx(String jx) {
            this.jx = jx;
        }

        public String getDg() {
            return dg;
        }

        public void setDg(String dg) {
            this.dg = dg;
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
     * Holds four period Strings that mirror the outer class fields but are stored independently of
     * them.
     */
    public static class DynamicBean {
        private String thisweek;
        private String lastweek;
        private String thismonth;
        private String lastmonth;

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
    }

    /**
     * Holds three String fields that are set and read separately, with no check that they agree
     * with any other part of the outer object.
     */
    public static class ChangeBean {
        private String jx;
        private String dg;
        private String cvr;

        public String getJx() {
            return jx;
        }

        public void setJx(String jx) {
            this.jx = jx;
        }

        public String getDg() {
            return dg;
        }

        public void setDg(String dg) {
            this.dg = dg;
        }

        public String getCvr() {
            return cvr;
        }

        public void setCvr(String cvr) {
            this.cvr = cvr;
        }
    }

    /**
     * count is an int that defaults to 0, while list defaults to null. An unset NewClientBean
     * therefore reports zero clients but still returns null from getList.
     */
    public static class NewClientBean {
        private int count;
        /**
         * The element type is the ListBean nested in IntentionDealCustomerInfo.NewClientBean, not
         * the ListBean declared inside this class below. Items built from this class's ListBean
         * cannot be added to this list without conversion.
         */
        private List<com.obnotor.erp.bean.IntentionDealCustomerInfo.NewClientBean.ListBean> list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        /**
         * Returns the stored list itself, so edits made through it change this bean's contents.
         */
        public List<com.obnotor.erp.bean.IntentionDealCustomerInfo.NewClientBean.ListBean> getList() {
            return list;
        }

        public void setList(List<com.obnotor.erp.bean.IntentionDealCustomerInfo.NewClientBean.ListBean> list) {
            this.list = list;
        }

        /**
         * Has eleven String fields with matching getters and setters. id, uid, actionNum,
         * updateTime and gold are all text, so callers do any numeric or date parsing themselves.
         */
        public static class ListBean {
            private String id;
            private String uid;
            private String name;
            private String mobile;
            private String source;
            private String actionNum;
            private String updateTime;
            private String adminName;
            private String content;
            private String gold;
            private String mph;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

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

            public String getSource() {
                return source;
            }

            public void setSource(String source) {
                this.source = source;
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

            public String getAdminName() {
                return adminName;
            }

            public void setAdminName(String adminName) {
                this.adminName = adminName;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getGold() {
                return gold;
            }

            public void setGold(String gold) {
                this.gold = gold;
            }

            public String getMph() {
                return mph;
            }

            public void setMph(String mph) {
                this.mph = mph;
            }
        }
    }
}
