package com.obnotor.erp.widget.listener;

/**
 * Told by an intended-house row that the agent wants to remove that house.
 */
public interface OrderDeleteListener {
    void delete(String houseId);
}
