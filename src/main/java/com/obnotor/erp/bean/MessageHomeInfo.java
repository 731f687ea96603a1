/*
 * Models the message centre as a list of ListBeanX entries, each carrying its headings and one
 * nested ListBean. Data is reached as outer list, then ListBeanX, then its single ListBean. Every
 * accessor only reads or writes its own field, and all fields start null, so code that walks
 * getList() and then each entry's getList() must check for null at both levels.
 */
package com.obnotor.erp.bean;

import java.util.List;

/**
 * The message centre: the latest message of each kind.
 */
public class MessageHomeInfo {
    private List<ListBeanX> list;

    public List<ListBeanX> getList() {
        return list;
    }

    public void setList(List<ListBeanX> list) {
        this.list = list;
    }

    /**
     * A kind of message with its headings and its latest message (list).
     */
    public static class ListBeanX {
        private String type;
        private String title;
        private String headtitle;
        private String desc;
        private String foottitle;
        /**
         * This list field holds a single ListBean, not a java.util.List, so each ListBeanX carries
         * at most one message; only the outer class's list field is a collection.
         */
        private ListBean list;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getHeadtitle() {
            return headtitle;
        }

        public void setHeadtitle(String headtitle) {
            this.headtitle = headtitle;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getFoottitle() {
            return foottitle;
        }

        public void setFoottitle(String foottitle) {
            this.foottitle = foottitle;
        }

        public ListBean getList() {
            return list;
        }

        public void setList(ListBean list) {
            this.list = list;
        }
    }

    /**
     * The latest message of a kind.
     */
    public static class ListBean {
        /**
         * This ListBean is a separate class from MessageInfo.ListBean, which has more fields, so a
         * value of one type cannot be passed where the other is expected.
         */
        private String id;
        private String type;
        private String addtime;
        private String content;
        /**
         * isread is a String, so checking read state means comparing text, and a null value has to
         * be handled by the caller.
         */
        private String isread;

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

        public String getIsread() {
            return isread;
        }

        public void setIsread(String isread) {
            this.isread = isread;
        }
    }
}
