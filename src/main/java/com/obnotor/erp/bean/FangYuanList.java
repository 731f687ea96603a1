package com.obnotor.erp.bean;

/**
 * A house of one group of the home screen's house data: id and name.
 */
public class FangYuanList {
    private String name;
    private String id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
