/*
 * Carries three lists of String values. Setters keep the caller's list reference without copying,
 * so later changes to that list show through the getters, and an unset list is null.
 */
package com.obnotor.erp.bean;

import java.util.List;

public class PlanBookTaxBean {
    private List<String> rateLv;
    private List<String> rateYhLv;
    private List<String> repairLv;

    public List<String> getRateLv() {
        return rateLv;
    }

    public void setRateLv(List<String> rateLv) {
        this.rateLv = rateLv;
    }

    public List<String> getRepairLv() {
        return repairLv;
    }

    public void setRepairLv(List<String> repairLv) {
        this.repairLv = repairLv;
    }

    public List<String> getRateYhLv() {
        return rateYhLv;
    }

    public void setRateYhLv(List<String> rateYhLv) {
        this.rateYhLv = rateYhLv;
    }
}
