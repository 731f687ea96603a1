package com.obnotor.erp.ui.city;

import java.io.Serializable;

/**
 * A city or a project to choose: its id and name.
 */
public class CityEntity implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
