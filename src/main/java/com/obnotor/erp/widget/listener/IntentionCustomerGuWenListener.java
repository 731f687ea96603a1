package com.obnotor.erp.widget.listener;

/**
 * Told by a customer row that the agent wants to call that customer.
 */
public interface IntentionCustomerGuWenListener {
    void callPhone(String phone);
}
