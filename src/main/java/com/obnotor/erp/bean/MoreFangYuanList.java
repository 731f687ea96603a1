/*
 * Describes one house with seventeen String fields, each read and written only by its own getter
 * and setter, with no checks or defaults, so every field is null until set. The building, unit and
 * room fields locate the house; the remaining fields describe it.
 */
package com.obnotor.erp.bean;

/**
 * A house of a project.
 */
public class MoreFangYuanList {
    private String id;
    /**
     * buildingId and buildingName are separate fields, so setting one does not update the other;
     * both must be kept in step when a house's building changes.
     */
    private String buildingId;
    private String buildingName;
    private String unit;
    private String roomNumber;
    /**
     * curFloor and totalFloor are Strings, so a check such as curFloor not exceeding totalFloor
     * needs both parsed, because as text "9" sorts after "12".
     */
    private String curFloor;
    private String totalFloor;
    private String louceng;
    private String shi;
    private String ting;
    private String wei;
    private String area;
    /**
     * totalPrice and area are text, so a unit price derived from them needs both parsed, and a
     * zero area must be guarded against before dividing.
     */
    private String totalPrice;
    private String propertyType;
    private String zhuangxiu;
    /**
     * status is a String here, unlike the int status of LastMsgBean, so comparing the two needs a
     * conversion.
     */
    private String status;
    private String logo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    public String getCurFloor() {
        return curFloor;
    }

    public void setCurFloor(String curFloor) {
        this.curFloor = curFloor;
    }

    public String getTotalFloor() {
        return totalFloor;
    }

    public void setTotalFloor(String totalFloor) {
        this.totalFloor = totalFloor;
    }

    public String getLouceng() {
        return louceng;
    }

    public void setLouceng(String louceng) {
        this.louceng = louceng;
    }

    public String getShi() {
        return shi;
    }

    public void setShi(String shi) {
        this.shi = shi;
    }

    public String getTing() {
        return ting;
    }

    public void setTing(String ting) {
        this.ting = ting;
    }

    public String getWei() {
        return wei;
    }

    public void setWei(String wei) {
        this.wei = wei;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(String propertyType) {
        this.propertyType = propertyType;
    }

    public String getZhuangxiu() {
        return zhuangxiu;
    }

    public void setZhuangxiu(String zhuangxiu) {
        this.zhuangxiu = zhuangxiu;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
