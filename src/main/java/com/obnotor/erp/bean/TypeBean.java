/*
 * Holds an option's id and name, a category id and name, and a choose flag. Because it is
 * Serializable, a whole instance can be passed where Java serialization is used.
 */
package com.obnotor.erp.bean;

import java.io.Serializable;

/**
 * A filter option: its id and label.
 */
public class TypeBean implements Serializable {
    private String name;
    /**
     * The id and catid are ints that read 0 until set, so a real 0 cannot be told apart from an
     * unset value.
     */
    private int id;
    private int catid;
    private String catname;
    /**
     * The choose flag starts false and is stored with the data, so each instance keeps its own
     * selection state.
     */
    private boolean choose;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCatid() {
        return catid;
    }

    public void setCatid(int catid) {
        this.catid = catid;
    }

    public String getCatname() {
        return catname;
    }

    public void setCatname(String catname) {
        this.catname = catname;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
