/*
 * Groups a nested record made of Strings, a list of short entries, and several String flag and
 * share fields, all behind plain getters and setters with no logic. Both nested classes are
 * non-static inner classes, so each of their instances is tied to an enclosing IntroductionInfo.
 * Setters store references as given, so the list and the nested object are shared with whoever
 * passed them in. hxTs, isfav and the three share fields repeat names from IntroductionDetailInfo,
 * but the two classes keep separate values and nothing here copies between them.
 */
package com.obnotor.erp.bean;

import java.util.List;

public class IntroductionInfo {
    /**
     * hxInfo stays null until it is set, and getHxInfo returns it with no default, so callers must
     * check it before reading nested fields.
     */
    private IntroductionHuxingInfo hxInfo;
    private String hxTs;
    private String isfav;
    /**
     * fangyuan holds the exact list passed to setFangyuan. It stays null until set, an empty list
     * is kept as empty, and duplicate or null entries are not filtered out.
     */
    private List<IntroductionFangYuanInfo> fangyuan;
    /**
     * Unlike IntroductionDetailInfo, this class has no shareXcxUrl field, so it carries only the
     * share title, content and url.
     */
    private String shareTitle;
    private String shareContent;
    private String shareUrl;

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

    public String getHxTs() {
        return hxTs;
    }

    public void setHxTs(String hxTs) {
        this.hxTs = hxTs;
    }

    public IntroductionHuxingInfo getHxInfo() {
        return hxInfo;
    }

    public void setHxInfo(IntroductionHuxingInfo hxInfo) {
        this.hxInfo = hxInfo;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through the result changes
     * this object's state.
     */
    public List<IntroductionFangYuanInfo> getFangyuan() {
        return fangyuan;
    }

    public void setFangyuan(List<IntroductionFangYuanInfo> fangyuan) {
        this.fangyuan = fangyuan;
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

    /**
     * Non-static inner class, so build one with info.new IntroductionFangYuanInfo(). All four
     * values are Strings, including id, so ids compare as text: "07" and "7" differ.
     */
    public class IntroductionFangYuanInfo{
        private String id;
        private String unit;
        private String buildingName;
        private String roomNumber;

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getBuildingName() {
            return buildingName;
        }

        public void setBuildingName(String buildingName) {
            this.buildingName = buildingName;
        }

        public String getRoomNumber() {
            return roomNumber;
        }

        public void setRoomNumber(String roomNumber) {
            this.roomNumber = roomNumber;
        }
    }

    /**
     * Non-static inner class like IntroductionFangYuanInfo. Many of its names match fields in
     * IntroductionDetailInfo, such as hx_name, hx_toward, the five hx_introduction parts,
     * floorTel, totalPrice and unitPrice, but no code copies values between the two.
     */
    public class IntroductionHuxingInfo{

        private String hx_id;
        private String hx_name;
        /**
         * thumb_url and thumb_big are independent Strings; neither getter falls back to the other
         * when its own field is null.
         */
        private String thumb_url;
        private String hx_jianzhumianji;
        private String hx_defanglv;
        private String hx_toward;
        /**
         * max_houseprice and min_houseprice are Strings, so nothing keeps min at or below max.
         * Text comparison orders "900" after "1000", so parse the values before comparing them.
         */
        private String max_houseprice;
        private String min_houseprice;
        private String hx_shiyongmianji;
        /**
         * hx_shi, hx_wei and hx_ting are held as given and are not combined or checked here.
         */
        private String hx_shi;
        private String hx_wei;
        private String hx_ting;
        /**
         * Five separate introduction parts, as in IntroductionDetailInfo; a caller must read each
         * getter to get the whole text.
         */
        private String hx_introduction;
        private String hx_introduction2;
        private String hx_introduction3;
        private String hx_introduction4;
        private String hx_introduction5;
        private String floorTel;
        /**
         * floors_id and floors_name are stored independently; setting one neither looks up nor
         * changes the other.
         */
        private String floors_id;
        private String floors_name;
        private String wuyeleixing;
        /**
         * totalPrice and unitPrice sit beside the min and max prices with no rule linking any of
         * them; all four are kept exactly as set.
         */
        private String totalPrice;
        private String unitPrice;
        private String thumb_big;

        public String getThumb_big() {
            return thumb_big;
        }

        public void setThumb_big(String thumb_big) {
            this.thumb_big = thumb_big;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }

        public String getUnitPrice() {
            return unitPrice;
        }

        public void setUnitPrice(String unitPrice) {
            this.unitPrice = unitPrice;
        }

        public String getHx_id() {
            return hx_id;
        }

        public void setHx_id(String hx_id) {
            this.hx_id = hx_id;
        }

        public String getHx_name() {
            return hx_name;
        }

        public void setHx_name(String hx_name) {
            this.hx_name = hx_name;
        }

        public String getThumb_url() {
            return thumb_url;
        }

        public void setThumb_url(String thumb_url) {
            this.thumb_url = thumb_url;
        }

        public String getHx_jianzhumianji() {
            return hx_jianzhumianji;
        }

        public void setHx_jianzhumianji(String hx_jianzhumianji) {
            this.hx_jianzhumianji = hx_jianzhumianji;
        }

        public String getHx_defanglv() {
            return hx_defanglv;
        }

        public void setHx_defanglv(String hx_defanglv) {
            this.hx_defanglv = hx_defanglv;
        }

        public String getHx_toward() {
            return hx_toward;
        }

        public void setHx_toward(String hx_toward) {
            this.hx_toward = hx_toward;
        }

        public String getMax_houseprice() {
            return max_houseprice;
        }

        public void setMax_houseprice(String max_houseprice) {
            this.max_houseprice = max_houseprice;
        }

        public String getMin_houseprice() {
            return min_houseprice;
        }

        public void setMin_houseprice(String min_houseprice) {
            this.min_houseprice = min_houseprice;
        }

        public String getHx_shiyongmianji() {
            return hx_shiyongmianji;
        }

        public void setHx_shiyongmianji(String hx_shiyongmianji) {
            this.hx_shiyongmianji = hx_shiyongmianji;
        }

        public String getHx_shi() {
            return hx_shi;
        }

        public void setHx_shi(String hx_shi) {
            this.hx_shi = hx_shi;
        }

        public String getHx_wei() {
            return hx_wei;
        }

        public void setHx_wei(String hx_wei) {
            this.hx_wei = hx_wei;
        }

        public String getHx_ting() {
            return hx_ting;
        }

        public void setHx_ting(String hx_ting) {
            this.hx_ting = hx_ting;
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

        public String getFloors_id() {
            return floors_id;
        }

        public void setFloors_id(String floors_id) {
            this.floors_id = floors_id;
        }

        public String getFloors_name() {
            return floors_name;
        }

        public void setFloors_name(String floors_name) {
            this.floors_name = floors_name;
        }

        public String getWuyeleixing() {
            return wuyeleixing;
        }

        public void setWuyeleixing(String wuyeleixing) {
            this.wuyeleixing = wuyeleixing;
        }

        public String getFloorTel() {
            return floorTel;
        }

        public void setFloorTel(String floorTel) {
            this.floorTel = floorTel;
        }
    }
}
