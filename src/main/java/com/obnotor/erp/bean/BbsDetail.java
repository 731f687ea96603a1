/*
 * Holds one detail record: a string flag isfav, an int count, a list of Huitie items and one
 * Topics value in first. It has only accessors, and the list is stored and returned by reference
 * without copying.
 */
package com.obnotor.erp.bean;

import java.util.List;

public class BbsDetail {
    private String isfav;
    /**
     * Nothing keeps count equal to the list's size, and an unset count reads as 0.
     */
    private int count;
    private List<Huitie> list;
    private Topics first;

    public String getIsfav() {
        return isfav;
    }

    public void setIsfav(String isfav) {
        this.isfav = isfav;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<Huitie> getList() {
        return list;
    }

    public void setList(List<Huitie> list) {
        this.list = list;
    }

    public Topics getFirst() {
        return first;
    }

    public void setFirst(Topics first) {
        this.first = first;
    }
}
