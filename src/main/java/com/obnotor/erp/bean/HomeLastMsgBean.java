/*
 * Holds string count and needReadCount values together with a list of LastMsgBean entries.
 */
package com.obnotor.erp.bean;

import java.util.List;

public class HomeLastMsgBean {

    private String count;
    /**
     * Neither string is checked against the other or against the list's size.
     */
    private String needReadCount;
    private List<LastMsgBean> list;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getNeedReadCount() {
        return needReadCount;
    }

    public void setNeedReadCount(String needReadCount) {
        this.needReadCount = needReadCount;
    }

    public List<LastMsgBean> getList() {
        return list;
    }

    public void setList(List<LastMsgBean> list) {
        this.list = list;
    }
}
