package com.obnotor.erp.bean;

/**
 * A message posted on EventBus between screens: a key saying what happened ("logout",
 * "Refresh", ...) and, where it matters, the position of the item concerned.
 */
public class EventBusBean {
    private String key;
    private int position;

    public EventBusBean() {
    }

    public EventBusBean(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
