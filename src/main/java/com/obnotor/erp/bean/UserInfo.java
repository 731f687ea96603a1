/*
 * Holds the signed-in user's fields as plain Strings, with no checks or derived values. Every
 * accessor just reads or writes one field, and each field reads null until set.
 */
package com.obnotor.erp.bean;

/**
 * The signed-in user: ids, names, role, city, project and forum account.
 */
public class UserInfo {
    /**
     * The userid and bbsuid fields are separate ids, as are username, realname and bbsusername.
     * Nothing here keeps them in step, so updating one leaves the others as they were.
     */
    private String userid;
    private String username;
    private String realname;
    private String mobile;
    private String avatar;
    /**
     * The role and rolename fields sit side by side, as do citycode and cityname. A setter changes
     * only its own field, so a caller that changes a role or city must set both fields to keep
     * them matching.
     */
    private String role;
    private String rolename;
    private String citycode;
    private String cityname;
    /**
     * The floors_id field is text, so checking whether it is set means testing for null or empty
     * text, not for 0.
     */
    private String floors_id;
    private String bbsuid;
    private String bbsusername;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getRolename() {
        return rolename;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public String getCitycode() {
        return citycode;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public String getFloors_id() {
        return floors_id;
    }

    public void setFloors_id(String floors_id) {
        this.floors_id = floors_id;
    }

    public String getBbsuid() {
        return bbsuid;
    }

    public void setBbsuid(String bbsuid) {
        this.bbsuid = bbsuid;
    }

    public String getBbsusername() {
        return bbsusername;
    }

    public void setBbsusername(String bbsusername) {
        this.bbsusername = bbsusername;
    }
}
