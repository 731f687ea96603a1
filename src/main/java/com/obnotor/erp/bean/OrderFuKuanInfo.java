package com.obnotor.erp.bean;

/**
 * A payment of a signing: when and how much.
 */
public class OrderFuKuanInfo {
    private String time;
    private String money;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
