/*
 * Holds jg_id, jg_introduction and ave_price, plus a wylx_id with its wylxname beside it, all as
 * strings with plain accessors.
 */
package com.obnotor.erp.bean;

public class EditDynamicInfo {
    private String jg_id;
    private String jg_introduction;
    /**
     * ave_price is a string, so no numeric parsing or rounding happens here.
     */
    private String ave_price;
    /**
     * wylx_id and wylxname are set separately, and nothing keeps them consistent with each other.
     */
    private String wylx_id;
    private String wylxname;

    public String getJg_id() {
        return jg_id;
    }

    public void setJg_id(String jg_id) {
        this.jg_id = jg_id;
    }

    public String getWylx_id() {
        return wylx_id;
    }

    public void setWylx_id(String wylx_id) {
        this.wylx_id = wylx_id;
    }

    public String getJg_introduction() {
        return jg_introduction;
    }

    public void setJg_introduction(String jg_introduction) {
        this.jg_introduction = jg_introduction;
    }

    public String getAve_price() {
        return ave_price;
    }

    public void setAve_price(String ave_price) {
        this.ave_price = ave_price;
    }

    public String getWylxname() {
        return wylxname;
    }

    public void setWylxname(String wylxname) {
        this.wylxname = wylxname;
    }
}
