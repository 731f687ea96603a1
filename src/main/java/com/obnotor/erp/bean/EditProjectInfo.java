/*
 * Holds a jd record's id, type, floors_kaifazhouqi and introduction, plus name strings for the
 * type and the floors_kaifazhouqi value. Every field is a string, null until set.
 */
package com.obnotor.erp.bean;

public class EditProjectInfo {
    private String jd_id;
    /**
     * jd_type and jd_typename are independent fields, as are floors_kaifazhouqi and
     * floors_kaifazhouqiname. Changing an id does not update its name, so callers must set both
     * together.
     */
    private String jd_type;
    private String floors_kaifazhouqi;
    private String jd_introduction;
    private String jd_typename;
    private String floors_kaifazhouqiname;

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

    public String getJd_introduction() {
        return jd_introduction;
    }

    public void setJd_introduction(String jd_introduction) {
        this.jd_introduction = jd_introduction;
    }

    public String getJd_typename() {
        return jd_typename;
    }

    public void setJd_typename(String jd_typename) {
        this.jd_typename = jd_typename;
    }

    public String getFloors_kaifazhouqiname() {
        return floors_kaifazhouqiname;
    }

    public void setFloors_kaifazhouqiname(String floors_kaifazhouqiname) {
        this.floors_kaifazhouqiname = floors_kaifazhouqiname;
    }
}
