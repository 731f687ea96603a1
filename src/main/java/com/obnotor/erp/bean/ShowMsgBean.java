/*
 * Holds five alert strings, two titles and three alertH values, and implements Serializable so it
 * can be written out and restored whole. Every field is a String, so default serialization covers
 * them all.
 */
package com.obnotor.erp.bean;

import java.io.Serializable;

public class ShowMsgBean implements Serializable {
    private String alertTitle_1;
    private String alertTitle_2;

    public String getAlertTitle_1() {
        return alertTitle_1;
    }

    public void setAlertTitle_1(String alertTitle_1) {
        this.alertTitle_1 = alertTitle_1;
    }

    public String getAlertTitle_2() {
        return alertTitle_2;
    }

    public void setAlertTitle_2(String alertTitle_2) {
        this.alertTitle_2 = alertTitle_2;
    }

    public String getAlertH_1() {
        return alertH_1;
    }

    public void setAlertH_1(String alertH_1) {
        this.alertH_1 = alertH_1;
    }

    public String getAlertH_2() {
        return alertH_2;
    }

    public void setAlertH_2(String alertH_2) {
        this.alertH_2 = alertH_2;
    }

    public String getAlertH_3() {
        return alertH_3;
    }

    public void setAlertH_3(String alertH_3) {
        this.alertH_3 = alertH_3;
    }

    /**
     * These fields are declared after the accessors; their placement affects neither access nor
     * serialization.
     */
    private String alertH_1;
    private String alertH_2;
    private String alertH_3;
}
