package com.obnotor.erp.widget.listener;

/**
 * Told by a cloud-customer row that the agent wants to grab that customer.
 */
public interface YunDuanListener {
    void qiangKe(String uid);
}
