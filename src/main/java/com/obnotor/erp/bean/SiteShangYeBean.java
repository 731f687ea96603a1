/*
 * Pairs an int id, which reads 0 until set, with a list of SiteRateYearBean entries kept by
 * reference and null until set.
 */
package com.obnotor.erp.bean;

import java.util.List;

public class SiteShangYeBean {
    private int id;
    private List<SiteRateYearBean> rateyear;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<SiteRateYearBean> getRateyear() {
        return rateyear;
    }

    public void setRateyear(List<SiteRateYearBean> rateyear) {
        this.rateyear = rateyear;
    }
}
