/*
 * Bundles a project's header data (a logo string, a floorname and a count) with a list of
 * ProjectDynamic entries. Each entry holds a url, a date, an introduction, an id, a type and a
 * floors_kaifazhouqi text. Every value is a String passed through unchanged by plain accessors.
 * The count field is set independently and is not tied to the list's size.
 */
package com.obnotor.erp.bean;

import java.util.List;

public class ProjectDynamicInfo {
    private String logo;
    /**
     * 楼盘名称
     */
    private String floorname;
    /**
     * Set separately from list, and nothing keeps it equal to list.size(). As a String, it must be
     * parsed before use as a number.
     */
    private String count;
    private List<ProjectDynamic> list;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getFloorname() {
        return floorname;
    }

    public void setFloorname(String floorname) {
        this.floorname = floorname;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public List<ProjectDynamic> getList() {
        return list;
    }

    public void setList(List<ProjectDynamic> list) {
        this.list = list;
    }

    /**
     * A static nested type, so entries need no enclosing ProjectDynamicInfo. jd_type is kept as
     * text rather than an enum, so any value a caller sets is accepted.
     */
    public static class ProjectDynamic {
        private String url;

        /**
         * 开发周期
         */
        private String floors_kaifazhouqi;
        /**
         * 动态日期
         */
        private String jd_date;
        /**
         * 动态描述
         */
        private String jd_introduction;
        /**
         * 动态id
         */
        private String jd_id;
        /**
         * 动态类型
         */
        private String jd_type;

        public String getJd_id() {
            return jd_id;
        }

        public void setJd_id(String jd_id) {
            this.jd_id = jd_id;
        }

        public String getJd_type() {
            return jd_type;
        }

        public void setJd_type(String jd_type) {
            this.jd_type = jd_type;
        }

        public String getFloors_kaifazhouqi() {
            return floors_kaifazhouqi;
        }

        public void setFloors_kaifazhouqi(String floors_kaifazhouqi) {
            this.floors_kaifazhouqi = floors_kaifazhouqi;
        }

        public String getJd_date() {
            return jd_date;
        }

        public void setJd_date(String jd_date) {
            this.jd_date = jd_date;
        }

        public String getJd_introduction() {
            return jd_introduction;
        }

        public void setJd_introduction(String jd_introduction) {
            this.jd_introduction = jd_introduction;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
