/*
 * Holds one event as plain fields: the subject and the paragraphs of its introduction, the
 * address, the start and end times as text, a discount description, four picture fields, the
 * project in floorInfo, the follower figures in scanerTj, a subscriber count, and a title, text
 * and link for sharing. Nothing is computed here. Each getter returns the stored value, and a
 * field that was never set stays null.
 */
package com.obnotor.erp.bean;

import java.util.List;

/**
 * A marketing event: what, when, where, its pictures, the project and the share text.
 */
public class ActivityDetailInfo {
    private String subject;
    /**
     * One string per part of the introduction, in the given order, returned by reference.
     */
    private List<String> introduce;
    private String address;
    /**
     * Both times are plain strings, so comparing or formatting them is left to the caller.
     */
    private String startTime;
    private String endTime;
    private String discountDescription;
    /**
     * logo, logo_top, image_2 and image_3 each hold one picture reference; there is no image_1
     * field.
     */
    private String logo;
    private String logo_top;
    private String image_2;
    private String image_3;
    /**
     * A list even though an event belongs to one project, so reading the project means taking the
     * first element after checking that the list is not null or empty.
     */
    private List<FloorInfoBean> floorInfo;
    private ScanerTjBean scanerTj;
    /**
     * Kept as text, not as a number.
     */
    private String subscribers;
    /**
     * shareTitle, shareContent and shareUrl are set separately; nothing here requires all three to
     * be present.
     */
    private String shareTitle;
    private String shareContent;
    private String shareUrl;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public List<String> getIntroduce() {
        return introduce;
    }

    public void setIntroduce(List<String> introduce) {
        this.introduce = introduce;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getDiscountDescription() {
        return discountDescription;
    }

    public void setDiscountDescription(String discountDescription) {
        this.discountDescription = discountDescription;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getLogo_top() {
        return logo_top;
    }

    public void setLogo_top(String logo_top) {
        this.logo_top = logo_top;
    }

    public String getImage_2() {
        return image_2;
    }

    public void setImage_2(String image_2) {
        this.image_2 = image_2;
    }

    public String getImage_3() {
        return image_3;
    }

    public void setImage_3(String image_3) {
        this.image_3 = image_3;
    }

    public List<FloorInfoBean> getFloorInfo() {
        return floorInfo;
    }

    public void setFloorInfo(List<FloorInfoBean> floorInfo) {
        this.floorInfo = floorInfo;
    }

    public ScanerTjBean getScanerTj() {
        return scanerTj;
    }

    public void setScanerTj(ScanerTjBean scanerTj) {
        this.scanerTj = scanerTj;
    }

    public String getSubscribers() {
        return subscribers;
    }

    public void setSubscribers(String subscribers) {
        this.subscribers = subscribers;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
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
     * How many people follow the event, with some of their pictures.
     */
    public static class ScanerTjBean {
        /**
         * allpeople is a count kept as text; avatars holds picture references, and nothing here
         * ties the list's size to allpeople.
         */
        private String allpeople;
        private List<String> avatars;

        public String getAllpeople() {
            return allpeople;
        }

        public void setAllpeople(String allpeople) {
            this.allpeople = allpeople;
        }

        public List<String> getAvatars() {
            return avatars;
        }

        public void setAvatars(List<String> avatars) {
            this.avatars = avatars;
        }
    }

    /**
     * The project of the event: where it lies (latitude,longitude).
     */
    public static class FloorInfoBean {
        /**
         * One string holding latitude and longitude separated by a comma, so splitting
         * "31.2,121.5" on the comma gives latitude 31.2 and longitude 121.5.
         */
        private String latlng;

        public String getLatlng() {
            return latlng;
        }

        public void setLatlng(String latlng) {
            this.latlng = latlng;
        }
    }
}
