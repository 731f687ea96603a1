/*
 * Holds a string count and a list of FollowDetailListBean rows. Each row has id, cumulate_user and
 * dateline strings and the ints newuser, canceluser and growth. There is no logic, only accessors.
 */
package com.obnotor.erp.bean;

import java.util.List;

public class FollowDetailInfo {

    /**
     * count is a string and is not tied to list.size(), so the two can disagree.
     */
    private String count;
    private List<FollowDetailListBean> list;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public List<FollowDetailListBean> getList() {
        return list;
    }

    public void setList(List<FollowDetailListBean> list) {
        this.list = list;
    }

    public static class FollowDetailListBean {

        private String id;
        private String cumulate_user;
        private String dateline;
        /**
         * These ints default to 0 when never set, so a missing value cannot be told apart from a
         * real zero.
         */
        private int newuser;
        private int canceluser;
        /**
         * growth is stored as given. Nothing here derives it from newuser and canceluser.
         */
        private int growth;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCumulate_user() {
            return cumulate_user;
        }

        public void setCumulate_user(String cumulate_user) {
            this.cumulate_user = cumulate_user;
        }

        public String getDateline() {
            return dateline;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }

        public int getNewuser() {
            return newuser;
        }

        public void setNewuser(int newuser) {
            this.newuser = newuser;
        }

        public int getCanceluser() {
            return canceluser;
        }

        public void setCanceluser(int canceluser) {
            this.canceluser = canceluser;
        }

        public int getGrowth() {
            return growth;
        }

        public void setGrowth(int growth) {
            this.growth = growth;
        }
    }
}
