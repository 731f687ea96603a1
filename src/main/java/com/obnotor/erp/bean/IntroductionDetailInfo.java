/*
 * Holds one flat record of String values plus a nested coupon object, with one plain getter and
 * setter per field and no logic between them. Every scalar, including those named as prices, areas
 * and flags, is kept as a String exactly as set, so any parsing or formatting is left to callers,
 * unlike KoubeiBean, which rounds in its getters. The coupon object is an inner class whose
 * instances belong to an enclosing IntroductionDetailInfo. No setter validates, copies or checks
 * for null, no call order is required, and an unset field reads back as null.
 */
package com.obnotor.erp.bean;

public class IntroductionDetailInfo {

    /**
     * The accessors are split into two blocks around the coupon class and follow no field order,
     * so find a field's pair by name when editing.
     */
    private String floorStructure;
    private String buildingForm;
    private String openTime;
    private String storeynum;
    private String unit;
    private String logo;
    private String buildingId;
    private String buildingName;
    /**
     * totalPrice, area and unitPrice are Strings, so values such as "1,200" or "" are stored
     * unchanged, and any arithmetic needs the caller to parse them first.
     */
    private String totalPrice;
    private String area;
    private String hxid;
    /**
     * shi, ting and wei are separate Strings; the class neither combines them nor checks that they
     * are numeric.
     */
    private String shi;
    private String ting;
    private String wei;
    private String cenggao;
    private String propertyType;
    private String roomNumber;
    private String status;
    private String buildStructure;
    private String deliverTime;
    private String zhuangxiu;
    private String hxTs;
    private String unitPrice;
    /**
     * The introduction text is spread over five independent fields rather than a list. Each getter
     * returns only its own field, so a caller that wants all of it must read and join all five,
     * and a sixth part would need a new field and accessor pair.
     */
    private String hx_toward;
    private String hx_introduction;
    private String hx_introduction2;
    private String hx_introduction3;
    private String hx_introduction4;
    private String hx_introduction5;
    private String hx_name;
    private String floorTel;
    /**
     * isfav is a String, not a boolean, so this class attaches no meaning to its values; callers
     * decide which strings count as set.
     */
    private String isfav;
    private String qishuilv;
    /**
     * The four share fields are independent; nothing here builds shareUrl from the others or
     * requires them to be set together.
     */
    private String shareTitle;
    private String shareContent;
    private String shareUrl;
    private String shareXcxUrl;

    public String getShareXcxUrl() {
        return shareXcxUrl;
    }

    public void setShareXcxUrl(String shareXcxUrl) {
        this.shareXcxUrl = shareXcxUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getIsfav() {
        return isfav;
    }

    public void setIsfav(String isfav) {
        this.isfav = isfav;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getFloorStructure() {
        return floorStructure;
    }

    public void setFloorStructure(String floorStructure) {
        this.floorStructure = floorStructure;
    }

    public String getBuildingForm() {
        return buildingForm;
    }

    public void setBuildingForm(String buildingForm) {
        this.buildingForm = buildingForm;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getStoreynum() {
        return storeynum;
    }

    public void setStoreynum(String storeynum) {
        this.storeynum = storeynum;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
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

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getHxid() {
        return hxid;
    }

    public void setHxid(String hxid) {
        this.hxid = hxid;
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

    public String getCenggao() {
        return cenggao;
    }

    public void setCenggao(String cenggao) {
        this.cenggao = cenggao;
    }

    public String getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(String propertyType) {
        this.propertyType = propertyType;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBuildStructure() {
        return buildStructure;
    }

    public void setBuildStructure(String buildStructure) {
        this.buildStructure = buildStructure;
    }

    public String getDeliverTime() {
        return deliverTime;
    }

    public void setDeliverTime(String deliverTime) {
        this.deliverTime = deliverTime;
    }

    public String getZhuangxiu() {
        return zhuangxiu;
    }

    public void setZhuangxiu(String zhuangxiu) {
        this.zhuangxiu = zhuangxiu;
    }

    public String getHxTs() {
        return hxTs;
    }

    public void setHxTs(String hxTs) {
        this.hxTs = hxTs;
    }




    /**
     * couponId and couponArr are stored separately and no method keeps them in step, so setting
     * couponId leaves couponArr untouched, and setting couponArr leaves couponId untouched.
     */
    private String couponId;
    private IntroductionCouponArr couponArr;

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public IntroductionCouponArr getCouponArr() {
        return couponArr;
    }

    /**
     * Stores the given reference as is. A null clears the coupon, and later changes made through
     * the passed object show through getCouponArr because no copy is taken.
     */
    public void setCouponArr(IntroductionCouponArr couponArr) {
        this.couponArr = couponArr;
    }

    /**
     * Non-static inner class: creating one needs an enclosing instance, as in detail.new
     * IntroductionCouponArr(), and each instance keeps a hidden reference to that outer object
     * even though none of its methods use it.
     */
    public class IntroductionCouponArr{

        private String background;
        private String bgcolor;
        /**
         * allPrice and payment are Strings kept as given; nothing here relates them to the outer
         * totalPrice or unitPrice.
         */
        private String allPrice;
        private String payment;
        private String floorsName;
        /**
         * couponType is an uninterpreted String, so any branching on its value happens in callers.
         */
        private String couponType;

        public String getFloorsName() {
            return floorsName;
        }

        public void setFloorsName(String floorsName) {
            this.floorsName = floorsName;
        }

        public String getBackground() {
            return background;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public String getBgcolor() {
            return bgcolor;
        }

        public void setBgcolor(String bgcolor) {
            this.bgcolor = bgcolor;
        }

        public String getAllPrice() {
            return allPrice;
        }

        public void setAllPrice(String allPrice) {
            this.allPrice = allPrice;
        }

        public String getPayment() {
            return payment;
        }

        public void setPayment(String payment) {
            this.payment = payment;
        }

        public String getCouponType() {
            return couponType;
        }

        public void setCouponType(String couponType) {
            this.couponType = couponType;
        }
    }

    /**
     * These names use underscores, so JavaBeans introspection reports the properties as hx_toward,
     * hx_introduction and so on. Renaming a field or its accessor changes the property name that
     * reflection-based tools see.
     */
    public String getHx_toward() {
        return hx_toward;
    }

    public void setHx_toward(String hx_toward) {
        this.hx_toward = hx_toward;
    }

    public String getHx_introduction() {
        return hx_introduction;
    }

    public void setHx_introduction(String hx_introduction) {
        this.hx_introduction = hx_introduction;
    }

    public String getHx_introduction2() {
        return hx_introduction2;
    }

    public void setHx_introduction2(String hx_introduction2) {
        this.hx_introduction2 = hx_introduction2;
    }

    public String getHx_introduction3() {
        return hx_introduction3;
    }

    public void setHx_introduction3(String hx_introduction3) {
        this.hx_introduction3 = hx_introduction3;
    }

    public String getHx_introduction4() {
        return hx_introduction4;
    }

    public void setHx_introduction4(String hx_introduction4) {
        this.hx_introduction4 = hx_introduction4;
    }

    public String getHx_introduction5() {
        return hx_introduction5;
    }

    public void setHx_introduction5(String hx_introduction5) {
        this.hx_introduction5 = hx_introduction5;
    }

    public String getHx_name() {
        return hx_name;
    }

    public void setHx_name(String hx_name) {
        this.hx_name = hx_name;
    }

    public String getFloorTel() {
        return floorTel;
    }

    public void setFloorTel(String floorTel) {
        this.floorTel = floorTel;
    }

    public String getQishuilv() {
        return qishuilv;
    }

    public void setQishuilv(String qishuilv) {
        this.qishuilv = qishuilv;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
