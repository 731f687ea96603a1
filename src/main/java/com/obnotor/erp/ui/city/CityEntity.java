package com.obnotor.erp.ui.city;

import java.io.Serializable;

import me.yokeyword.indexablerv.IndexableEntity;

/**
 * A city or a project to choose: its id and name.
 */
public class CityEntity implements Serializable, IndexableEntity {
    private String id;
    private String name;
    private String pinyin;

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

    /** The name indexes the entry in the list. */
    @Override
    public String getFieldIndexBy() {
        return name;
    }

    @Override
    public void setFieldIndexBy(String indexField) {
        this.name = indexField;
    }

    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
        this.pinyin = pinyin;
    }
}
