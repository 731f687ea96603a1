/*
 * Pairs a heading with its list of ShujuDataItemBean entries. The list is stored and returned as
 * the same reference and is null until set.
 */
package com.obnotor.erp.bean;

import java.util.List;

/**
 * A group of statistics.
 */
public class ShujuDataBean {
    private String title;
    private List<ShujuDataItemBean> dataarr;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ShujuDataItemBean> getDataarr() {
        return dataarr;
    }

    public void setDataarr(List<ShujuDataItemBean> dataarr) {
        this.dataarr = dataarr;
    }
}
