package com.obnotor.erp.widget.listener;

/**
 * Told by a forum row that the agent opens the thread tid.
 */
public interface StartActivityListener {
    void startToBbsDetail(String tid);
}
