/*
 * Carries the two lists the registration screen offers, cities and roles, each entry an id and a
 * name held as text. The lists are stored and returned by reference and read null until set.
 * Nothing here checks the ids or requires the names to be unique.
 */
package com.obnotor.erp.bean;

import java.util.List;

/**
 * What registering offers: the cities and the roles to choose from.
 */
public class RegisterInfo {
    private List<CitysBean> citys;
    private List<RolesBean> roles;

    public List<CitysBean> getCitys() {
        return citys;
    }

    public void setCitys(List<CitysBean> citys) {
        this.citys = citys;
    }

    public List<RolesBean> getRoles() {
        return roles;
    }

    public void setRoles(List<RolesBean> roles) {
        this.roles = roles;
    }

    /**
     * A city to register in.
     */
    public static class CitysBean {
        /**
         * The ids are Strings, so a chosen city or role is matched by text, and "01" and "1" count
         * as different ids.
         */
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * A role to register as.
     */
    public static class RolesBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
