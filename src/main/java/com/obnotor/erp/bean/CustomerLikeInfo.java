/*
 * Holds a list of CustomerLikeBlockname entries together with five string ids: huxingId,
 * yxarearangeId, priceListId, loucengId and propertyId. There is no validation, and every field is
 * null until its setter runs.
 */
package com.obnotor.erp.bean;

import java.util.List;

public class CustomerLikeInfo {
    /**
     * The list is kept by reference, so later changes the caller makes to it show through
     * getBlockname. There is no defensive copy and no empty-list default.
     */
    private List<CustomerLikeBlockname> blockname;
    /**
     * The ids are strings, so an empty string and null stay distinct values here.
     */
    private String huxingId;
    private String yxarearangeId;
    private String priceListId;
    private String loucengId;
    private String propertyId;

    public List<CustomerLikeBlockname> getBlockname() {
        return blockname;
    }

    public void setBlockname(List<CustomerLikeBlockname> blockname) {
        this.blockname = blockname;
    }

    public String getHuxingId() {
        return huxingId;
    }

    public void setHuxingId(String huxingId) {
        this.huxingId = huxingId;
    }

    public String getYxarearangeId() {
        return yxarearangeId;
    }

    public void setYxarearangeId(String yxarearangeId) {
        this.yxarearangeId = yxarearangeId;
    }

    public String getPriceListId() {
        return priceListId;
    }

    public void setPriceListId(String priceListId) {
        this.priceListId = priceListId;
    }

    public String getLoucengId() {
        return loucengId;
    }

    public void setLoucengId(String loucengId) {
        this.loucengId = loucengId;
    }

    public String getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(String propertyId) {
        this.propertyId = propertyId;
    }
}
