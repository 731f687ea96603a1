package com.obnotor.erp.bean;

/**
 * The houses of a project, with the floor-plan hint.
 */
public class IntroductionListInfo {
    private String hxTs;

    public String getHxTs() {
        return hxTs;
    }

    public void setHxTs(String hxTs) {
        this.hxTs = hxTs;
    }
}
