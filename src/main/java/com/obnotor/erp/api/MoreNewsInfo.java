/*
 * Carries one reply of project news: count, the categories in cate, the items in list and the
 * event in huodong. ListBean adds nothing to NewsListBean, so code written for NewsListBean takes
 * these items as they are. Object fields that were never set stay null, while count stays 0.
 */
package com.obnotor.erp.api;

import com.obnotor.erp.bean.NewsListBean;

import java.util.List;

/**
 * One page of project news, its categories and the current event.
 */
public class MoreNewsInfo {
    /**
     * An int, so a value that was never set reads 0, unlike the other fields, which read null;
     * nothing here checks it against the size of list.
     */
    private int count;
    private List<CateBean> cate;
    private List<ListBean> list;
    private HuodongBean huodong;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<CateBean> getCate() {
        return cate;
    }

    public void setCate(List<CateBean> cate) {
        this.cate = cate;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public HuodongBean getHuodong() {
        return huodong;
    }

    public void setHuodong(HuodongBean huodong) {
        this.huodong = huodong;
    }

    /**
     * A news category.
     */
    public static class CateBean {
        /**
         * The category's id and its shown name, both kept as strings.
         */
        private String catid;
        private String catname;

        public String getCatid() {
            return catid;
        }

        public void setCatid(String catid) {
            this.catid = catid;
        }

        public String getCatname() {
            return catname;
        }

        public void setCatname(String catname) {
            this.catname = catname;
        }
    }

    /**
     * A news item with its pictures.
     */
    public static class ListBean extends NewsListBean {
    }

    /**
     * The project's current event.
     */
    public static class HuodongBean {
        /**
         * The event's id, as text.
         */
        private String id;
        private String img;
        private String title;
        private String place;
        /**
         * endtime is a string as received; no parsing or time zone is applied here.
         */
        private String endtime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPlace() {
            return place;
        }

        public void setPlace(String place) {
            this.place = place;
        }

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }
    }
}
