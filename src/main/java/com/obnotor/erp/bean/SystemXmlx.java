package com.obnotor.erp.bean;

/**
 * A kind of project news: its key and name.
 */
public class SystemXmlx {
    private String key;
    private String name;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
