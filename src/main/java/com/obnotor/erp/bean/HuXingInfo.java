/*
 * Holds eight string fields for one hx entry: id, name, hx_shi, hx_ting, hx_wei, hx_jianzhumianji,
 * allhouse and thumb_url. There is no logic beyond getters and setters.
 */
package com.obnotor.erp.bean;

public class HuXingInfo {

    private String hx_id;
    private String hx_name;
    /**
     * hx_shi, hx_ting and hx_wei are strings, so callers must parse them to compare or add them.
     */
    private String hx_shi;
    private String hx_ting;
    private String hx_wei;
    /**
     * No unit or number format is enforced on this value.
     */
    private String hx_jianzhumianji;
    private String allhouse;
    /**
     * thumb_url is stored as given, with no check that it is well formed.
     */
    private String thumb_url;


    public String getAllhouse() {
        return allhouse;
    }

    public void setAllhouse(String allhouse) {
        this.allhouse = allhouse;
    }

    public String getHx_id() {
        return hx_id;
    }

    public void setHx_id(String hx_id) {
        this.hx_id = hx_id;
    }

    public String getHx_shi() {
        return hx_shi;
    }

    public void setHx_shi(String hx_shi) {
        this.hx_shi = hx_shi;
    }


    public String getThumb_url() {
        return thumb_url;
    }

    public void setThumb_url(String thumb_url) {
        this.thumb_url = thumb_url;
    }

    public String getHx_name() {
        return hx_name;
    }

    public void setHx_name(String hx_name) {
        this.hx_name = hx_name;
    }

    public String getHx_jianzhumianji() {
        return hx_jianzhumianji;
    }

    public void setHx_jianzhumianji(String hx_jianzhumianji) {
        this.hx_jianzhumianji = hx_jianzhumianji;
    }

    public String getHx_ting() {
        return hx_ting;
    }

    public void setHx_ting(String hx_ting) {
        this.hx_ting = hx_ting;
    }

    public String getHx_wei() {
        return hx_wei;
    }

    public void setHx_wei(String hx_wei) {
        this.hx_wei = hx_wei;
    }
}
