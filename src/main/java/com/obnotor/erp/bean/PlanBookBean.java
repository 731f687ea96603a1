/*
 * Carries one room's pricing and layout figures as Strings: area values, a unit price, the paid
 * total, the use area, and the original price, area and total. It also holds houseZx, houseToward,
 * houseWylx and house_totalprice, an int roomId and a roomMph String. It implements Serializable,
 * and every field is a String or an int, so an instance can be written with Java serialization as
 * it stands. No figure is derived from another: house_totalprice is not unit price times area
 * here, it is whatever was set.
 */
package com.obnotor.erp.bean;

import java.io.Serializable;

public class PlanBookBean implements Serializable {
    // 房座号
    private String houseStw;
    // 房座面积
    private String house_mianji;
    // 单价
    private String unitPrice;
    // 实付总价
    private String actual_price;
    // 使用面积
    private String shiyongmianji;
    /**
     * The original_ fields sit beside the current ones and are set separately, so changing
     * house_mianji or unitPrice leaves them as they were.
     */
    private String original_price;
    private String original_house_mianji;
    private String original_totalprice;

    private String houseZx;

    private String houseToward;

    private String houseWylx;


    private String house_totalprice;


    /**
     * The roomId and roomMph fields are declared after their accessors, and where they sit in the
     * class body does not change how they behave.
     */
    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    /**
     * This roomId is an int, defaulting to 0 when unset, unlike the String roomId in
     * PlanBookDetailBean and PlanBookItemBean.
     */
    private int roomId;

    public String getRoomMph() {
        return roomMph;
    }

    public void setRoomMph(String roomMph) {
        this.roomMph = roomMph;
    }

    private String roomMph;


    public String getHouseStw() {
        return houseStw;
    }

    public void setHouseStw(String houseStw) {
        this.houseStw = houseStw;
    }

    public String getHouse_mianji() {
        return house_mianji;
    }

    public void setHouse_mianji(String house_mianji) {
        this.house_mianji = house_mianji;
    }

    public String getActual_price() {
        return actual_price;
    }

    public void setActual_price(String actual_price) {
        this.actual_price = actual_price;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getHouse_totalprice() {
        return house_totalprice;
    }

    public void setHouse_totalprice(String house_totalprice) {
        this.house_totalprice = house_totalprice;
    }

    public String getHouseZx() {
        return houseZx;
    }

    public void setHouseZx(String houseZx) {
        this.houseZx = houseZx;
    }

    public String getHouseToward() {
        return houseToward;
    }

    public void setHouseToward(String houseToward) {
        this.houseToward = houseToward;
    }

    public String getHouseWylx() {
        return houseWylx;
    }

    public void setHouseWylx(String houseWylx) {
        this.houseWylx = houseWylx;
    }

    public String getShiyongmianji() {
        return shiyongmianji;
    }

    public void setShiyongmianji(String shiyongmianji) {
        this.shiyongmianji = shiyongmianji;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public void setOriginal_price(String original_price) {
        this.original_price = original_price;
    }

    public String getOriginal_house_mianji() {
        return original_house_mianji;
    }

    public void setOriginal_house_mianji(String original_house_mianji) {
        this.original_house_mianji = original_house_mianji;
    }

    public String getOriginal_totalprice() {
        return original_totalprice;
    }

    public void setOriginal_totalprice(String original_totalprice) {
        this.original_totalprice = original_totalprice;
    }
}
