package com.obnotor.erp.bean;

import java.util.List;

/**
 * The ranking: the first three (top), the rest (list) and the months it can show.
 */
public class RankingInfo {
    private List<top_2> top;
    private List<list> list;
    private List<String> month;

    public List<top_2> getTop() {
        return top;
    }

    public void setTop(List<top_2> top) {
        this.top = top;
    }

    public List<list> getList() {
        return list;
    }

    public void setList(List<list> list) {
        this.list = list;
    }

    public List<String> getMonth() {
        return month;
    }

    public void setMonth(List<String> month) {
        this.month = month;
    }

    /**
     * A ranked adviser.
     */
    public static class list {
        private String name;
        private String photo;
        private String count;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }
    }

    /**
     * One of the first three advisers.
     */
    public static class top_2 {
        private String name;
        private String photo;
        private String count;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }
    }
}
