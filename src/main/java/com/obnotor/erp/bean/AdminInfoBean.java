/*
 * Carries the signed-in user's name, avatar picture, workplace, and role, both as role and as
 * roleName; all are strings and stay null until set.
 */
package com.obnotor.erp.bean;

/**
 * The signed-in user as the user centre shows him.
 */
public class AdminInfoBean {
    private String name;
    private String avatar;
    private String workplace;
    /**
     * role and roleName are set independently; nothing here keeps them consistent.
     */
    private String role;
    private String roleName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getWorkplace() {
        return workplace;
    }

    public void setWorkplace(String workplace) {
        this.workplace = workplace;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
}
