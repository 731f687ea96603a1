/*
 * Holds eleven String values for one room entry: ids, a logo, a building name, the add time,
 * roomMph, roomHx, roomStw, an area and a total price. It has plain getters and setters and no
 * checks.
 */
package com.obnotor.erp.bean;

public class PlanBookItemBean {
    /**
     * id, floors_id and roomId are Strings, so they compare as text: "07" and "7" are different
     * values here.
     */
    private String id;
    private String floors_id;
    private String roomId;
    private String logo;
    /**
     * This property is named floorsName here but floors_name in PlanBookDetailBean, so the two
     * classes expose different property names.
     */
    private String floorsName;
    /**
     * addtime is kept as text with no date parsing. Sorting by it orders by characters rather than
     * by time, unless its format happens to sort the same way.
     */
    private String addtime;
    private String roomMph;
    private String roomHx;
    private String roomStw;
    private String jianzhuArea;
    private String roomAllPrice;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFloors_id() {
        return floors_id;
    }

    public void setFloors_id(String floors_id) {
        this.floors_id = floors_id;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getFloorsName() {
        return floorsName;
    }

    public void setFloorsName(String floorsName) {
        this.floorsName = floorsName;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getRoomMph() {
        return roomMph;
    }

    public void setRoomMph(String roomMph) {
        this.roomMph = roomMph;
    }

    public String getRoomHx() {
        return roomHx;
    }

    public void setRoomHx(String roomHx) {
        this.roomHx = roomHx;
    }

    public String getRoomStw() {
        return roomStw;
    }

    public void setRoomStw(String roomStw) {
        this.roomStw = roomStw;
    }

    public String getJianzhuArea() {
        return jianzhuArea;
    }

    public void setJianzhuArea(String jianzhuArea) {
        this.jianzhuArea = jianzhuArea;
    }

    public String getRoomAllPrice() {
        return roomAllPrice;
    }

    public void setRoomAllPrice(String roomAllPrice) {
        this.roomAllPrice = roomAllPrice;
    }
}
