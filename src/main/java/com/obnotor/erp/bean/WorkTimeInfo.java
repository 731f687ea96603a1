package com.obnotor.erp.bean;

import java.util.List;

/**
 * The days a work report can be shown for.
 */
public class WorkTimeInfo {
    private List<String> list;

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
