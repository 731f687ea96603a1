/*
 * Wraps one list of id and name pairs. The list is kept by reference and reads null until set.
 */
package com.obnotor.erp.bean;

import java.util.List;

/**
 * The projects of a city to register with.
 */
public class RegisterLouPanInfo {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * A project.
     */
    public static class DataBean {
        /**
         * The id is text, so lookups compare strings exactly.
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
}
