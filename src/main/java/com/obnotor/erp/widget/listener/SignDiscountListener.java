package com.obnotor.erp.widget.listener;

/**
 * Told when a signing discount is ticked (Add) or unticked (Remove): its amount and its type
 * ("1" flat, "2" per square metre, else a rate in tenths).
 */
public interface SignDiscountListener {
    void Add(String price, String type);

    void Remove(String price, String type);
}
