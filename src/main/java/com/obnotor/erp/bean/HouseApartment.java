/*
 * A mutable holder for a single floor-plan picture address stored as text.
 */
package com.obnotor.erp.bean;

/**
 * A floor-plan picture.
 */
public class HouseApartment {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
