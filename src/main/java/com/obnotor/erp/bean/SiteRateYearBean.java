/*
 * Holds a single name string, which is null until set.
 */
package com.obnotor.erp.bean;

/**
 * A loan rate.
 */
public class SiteRateYearBean {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
