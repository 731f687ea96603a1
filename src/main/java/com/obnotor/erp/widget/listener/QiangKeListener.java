package com.obnotor.erp.widget.listener;

/**
 * Told by a customer-pool row that the agent wants to grab (take over) that customer.
 */
public interface QiangKeListener {
    void qiangKe(String id, String phone);
}
