/*
 * Pairs a showtitle string with a region_id string through plain accessors. Both are null until
 * set.
 */
package com.obnotor.erp.bean;

public class CustomerLikeBlockname {
    private String showtitle;
    private String region_id;

    public String getRegion_id() {
        return region_id;
    }

    public void setRegion_id(String region_id) {
        this.region_id = region_id;
    }

    public String getShowtitle() {
        return showtitle;
    }

    public void setShowtitle(String showtitle) {
        this.showtitle = showtitle;
    }
}
