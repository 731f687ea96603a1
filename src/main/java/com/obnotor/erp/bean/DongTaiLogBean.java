/*
 * Holds seven strings describing one jd entry: id, type, floors_kaifazhouqi, introduction, url,
 * add time and jd date. It shares jd_id, jd_type, floors_kaifazhouqi and jd_introduction with
 * EditProjectInfo, but the two types are unrelated, so moving data between them means copying
 * field by field.
 */
package com.obnotor.erp.bean;

public class DongTaiLogBean {
    private String jd_id;
    private String jd_type;
    private String floors_kaifazhouqi;
    /**
     * add_time and jd_date are separate strings with no format enforced, and nothing relates one
     * to the other.
     */
    private String add_time;
    private String jd_introduction;
    /**
     * url is stored exactly as given, with no check that it is well formed.
     */
    private String url;
    private String jd_date;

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getJd_date() {
        return jd_date;
    }

    public void setJd_date(String jd_date) {
        this.jd_date = jd_date;
    }
}
