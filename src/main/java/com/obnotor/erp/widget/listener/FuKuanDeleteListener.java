package com.obnotor.erp.widget.listener;

/**
 * Told by a payment row that the agent removed the payment at that position.
 */
public interface FuKuanDeleteListener {
    void delete(int position);
}
