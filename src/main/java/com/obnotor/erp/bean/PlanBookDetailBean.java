/*
 * Describes one room in detail: building and room identifiers, areas, prices, the orientation and
 * type, a set of tax and fee figures, an xcxCode, a ShareBean and a list of PlanBookLoanBean
 * entries. Every value is stored as given through setter and getter pairs, and no field is
 * computed from another. For example, tax_AllMoney is not the sum of the other tax_ money fields,
 * and roomLastPrice is not derived from roomPrice. Callers must keep these figures consistent
 * themselves.
 */
package com.obnotor.erp.bean;

import java.util.List;

public class PlanBookDetailBean {

    private String roomLogo;
    private String floors_id;
    private String floors_name;
    private String roomUnit;
    /**
     * roomId is a String here, while PlanBookBean holds an int roomId, so moving a value between
     * the two needs an explicit conversion.
     */
    private String roomId;
    private String roomStw;
    private String jianzhuArea;
    /**
     * All price and area fields are Strings, so the number format, decimal places and units are
     * whatever the source supplied, and nothing here parses them.
     */
    private String roomPrice;
    private String roomRealPrice;
    private String roomAllPrice;
    private String roomLastPrice;
    private String roomZx;
    private String roomToward;
    private String roomType;
    private String roomUseArea;
    /**
     * Each Lv field sits next to a Money field, but the bean does no multiplication. tax_RateMoney
     * is stored independently of tax_RateLv, so updating one leaves the other unchanged.
     */
    private String tax_RateLv;
    private String tax_RateMoney;
    private String tax_RepairLv;
    private String tax_RepairMoney;
    private String tax_RateYhLv;
    private String tax_RateYhMoney;
    private String tax_BookMoney;
    private String tax_AllMoney;
    /**
     * xcxCode is a String passed through unchanged, with no check on its content.
     */
    private String xcxCode;

    /**
     * The field stays null until setShare is called, and the getter returns the stored object
     * itself.
     */
    private ShareBean share;
    public ShareBean getShare() {
        return share;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }


    /**
     * The setter keeps the caller's list object and the getter returns it, so both sides hold the
     * same list. The field is null until setLoan is called, and an empty list is stored as it is.
     */
    private List<PlanBookLoanBean> loan;


    public List<PlanBookLoanBean> getLoan() {
        return loan;
    }

    public void setLoan(List<PlanBookLoanBean> loan) {
        this.loan = loan;
    }

    /**
     * From here on, each field has its setter placed before its getter, which has no effect on
     * behaviour.
     */
    public void setRoomLogo(String roomLogo) {
        this.roomLogo = roomLogo;
    }

    public String getRoomLogo() {
        return roomLogo;
    }

    public void setFloors_id(String floors_id) {
        this.floors_id = floors_id;
    }

    public String getFloors_id() {
        return floors_id;
    }

    public void setFloors_name(String floors_name) {
        this.floors_name = floors_name;
    }

    public String getFloors_name() {
        return floors_name;
    }

    public void setRoomUnit(String roomUnit) {
        this.roomUnit = roomUnit;
    }

    public String getRoomUnit() {
        return roomUnit;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomStw(String roomStw) {
        this.roomStw = roomStw;
    }

    public String getRoomStw() {
        return roomStw;
    }

    public void setJianzhuArea(String jianzhuArea) {
        this.jianzhuArea = jianzhuArea;
    }

    public String getJianzhuArea() {
        return jianzhuArea;
    }

    public void setRoomPrice(String roomPrice) {
        this.roomPrice = roomPrice;
    }

    public String getRoomPrice() {
        return roomPrice;
    }

    public void setRoomRealPrice(String roomRealPrice) {
        this.roomRealPrice = roomRealPrice;
    }

    public String getRoomRealPrice() {
        return roomRealPrice;
    }

    public void setRoomAllPrice(String roomAllPrice) {
        this.roomAllPrice = roomAllPrice;
    }

    public String getRoomAllPrice() {
        return roomAllPrice;
    }

    public void setRoomLastPrice(String roomLastPrice) {
        this.roomLastPrice = roomLastPrice;
    }

    public String getRoomLastPrice() {
        return roomLastPrice;
    }

    public void setRoomZx(String roomZx) {
        this.roomZx = roomZx;
    }

    public String getRoomZx() {
        return roomZx;
    }

    public void setRoomToward(String roomToward) {
        this.roomToward = roomToward;
    }

    public String getRoomToward() {
        return roomToward;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    public String getRoomType() {
        return roomType;
    }

    public void setRoomUseArea(String roomUseArea) {
        this.roomUseArea = roomUseArea;
    }

    public String getRoomUseArea() {
        return roomUseArea;
    }

    public void setTax_RateLv(String tax_RateLv) {
        this.tax_RateLv = tax_RateLv;
    }

    public String getTax_RateLv() {
        return tax_RateLv;
    }

    public void setTax_RateMoney(String tax_RateMoney) {
        this.tax_RateMoney = tax_RateMoney;
    }

    public String getTax_RateMoney() {
        return tax_RateMoney;
    }

    public void setTax_RepairLv(String tax_RepairLv) {
        this.tax_RepairLv = tax_RepairLv;
    }

    public String getTax_RepairLv() {
        return tax_RepairLv;
    }

    public void setTax_RepairMoney(String tax_RepairMoney) {
        this.tax_RepairMoney = tax_RepairMoney;
    }

    public String getTax_RepairMoney() {
        return tax_RepairMoney;
    }

    public void setTax_RateYhLv(String tax_RateYhLv) {
        this.tax_RateYhLv = tax_RateYhLv;
    }

    public String getTax_RateYhLv() {
        return tax_RateYhLv;
    }

    public void setTax_RateYhMoney(String tax_RateYhMoney) {
        this.tax_RateYhMoney = tax_RateYhMoney;
    }

    public String getTax_RateYhMoney() {
        return tax_RateYhMoney;
    }

    public void setTax_BookMoney(String tax_BookMoney) {
        this.tax_BookMoney = tax_BookMoney;
    }

    public String getTax_BookMoney() {
        return tax_BookMoney;
    }

    public void setTax_AllMoney(String tax_AllMoney) {
        this.tax_AllMoney = tax_AllMoney;
    }

    public String getTax_AllMoney() {
        return tax_AllMoney;
    }

    public void setXcxCode(String xcxCode) {
        this.xcxCode = xcxCode;
    }

    public String getXcxCode() {
        return xcxCode;
    }
}
