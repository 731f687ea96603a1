/*
 * Holds one project's full details as a flat set of String fields, one KoubeiBean and four lists.
 * The flat fields hold one value each for the huodong, coupon and news fields, while the
 * buildings, news items, price trends and name-value facts come as lists. PriceThends is a
 * top-level class in the same package; the other three list types are nested here. Every method
 * only stores or returns a field; nothing is parsed, checked or copied.
 */
package com.obnotor.erp.bean;

import java.util.List;

/**
 * A project with all it shows: facts, event, coupon, neighbourhood, news, buildings, trends and share text.
 */
public class PropertyDetail {
    /**
     * Every String field starts as null, so a view that prints them directly should check for null
     * or empty text first.
     */
    private String address;
    /**
     * allprice, price and areaRange are text, so the caller parses a value before any arithmetic;
     * for example, Integer.parseInt("15000") gives 15000.
     */
    private String allprice;
    private String areaRange;
    /**
     * bbsid and bbsnum are both Strings, so a numeric value in bbsnum compares as text:
     * "9".compareTo("10") is positive, so "9" sorts after "10".
     */
    private String bbsid;
    private String bbsnum;
    private String buildArea;
    private String buildCompany;
    private String bus;
    private String buyNum;
    private String buyTip;
    /**
     * The four coupon fields mix naming styles: couponId and couponImg are camel case, while
     * coupon_color and coupon_type use underscores. The accessor names follow each field's
     * spelling exactly.
     */
    private String couponId;
    private String couponImg;
    private String coupon_color;
    private String coupon_type;
    private String decoration;
    private String developCompany;
    private String education;
    private String features;
    private String floorName;
    private String handTime;
    private String hospital;
    private String houseNum;
    /**
     * huodongId, huodongPerson and huodongPlace use an upper-case letter after huodong, while
     * huodongtime and huodongtitle do not. getHuodongtime and getHuodongtitle keep the lower-case
     * spelling.
     */
    private String huodongId;
    private String huodongPerson;
    private String huodongPlace;
    private String huodongtime;
    private String huodongtitle;
    /**
     * Kept as one String; this class does not split or validate it.
     */
    private String latlng;
    private String logo;
    /**
     * newsContent, newsId, newsTitle and newsUrl hold a single news item directly on the project.
     * It is separate from the newsList entries, whose id field is also named newsId.
     */
    private String newsContent;
    private String newsId;
    private String newsTitle;
    private String newsUrl;
    /**
     * openTime and handTime are text, not date types, so ordering them is text ordering unless the
     * caller parses them.
     */
    private String openTime;
    private String overview;
    private String parkNum;
    private String payment;
    private String price;
    private String property;
    private String propertyAge;
    private String propertyInfo;
    /**
     * A single String despite the list in its name; any splitting into items is left to the
     * caller.
     */
    private String propertyTypelist;
    private String restaurant;
    private String rongjilv;
    /**
     * shareContent, shareTitle and shareUrl are flat fields here, whereas PreviewInfo groups
     * similar names in its ShareBean.
     */
    private String shareContent;
    private String shareTitle;
    private String shareUrl;
    private String supermarket;
    private String yongdiArea;
    /**
     * The only field that is neither a String nor a list; it stays null until setKoubei is called.
     */
    private KoubeiBean koubei;
    /**
     * Each of the four lists is null until set. Getters return the stored list, so adding to the
     * result of getPriceTrend changes this object.
     */
    private List<PriceThends> priceTrend;
    private List<PropertyFloorlpmd> floorlpmd;
    private List<PropertyNewsList> newsList;
    /**
     * Each entry is a name-value pair, so extra facts fit without new fields here. Duplicate names
     * are not prevented, so a lookup by name must decide which entry wins.
     */
    private List<Propertyfparams> fparams;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAllprice() {
        return allprice;
    }

    public void setAllprice(String allprice) {
        this.allprice = allprice;
    }

    public String getAreaRange() {
        return areaRange;
    }

    public void setAreaRange(String areaRange) {
        this.areaRange = areaRange;
    }

    public String getBbsid() {
        return bbsid;
    }

    public void setBbsid(String bbsid) {
        this.bbsid = bbsid;
    }

    public String getBbsnum() {
        return bbsnum;
    }

    public void setBbsnum(String bbsnum) {
        this.bbsnum = bbsnum;
    }

    public String getBuildArea() {
        return buildArea;
    }

    public void setBuildArea(String buildArea) {
        this.buildArea = buildArea;
    }

    public String getBuildCompany() {
        return buildCompany;
    }

    public void setBuildCompany(String buildCompany) {
        this.buildCompany = buildCompany;
    }

    public String getBus() {
        return bus;
    }

    public void setBus(String bus) {
        this.bus = bus;
    }

    public String getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(String buyNum) {
        this.buyNum = buyNum;
    }

    public String getBuyTip() {
        return buyTip;
    }

    public void setBuyTip(String buyTip) {
        this.buyTip = buyTip;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getCouponImg() {
        return couponImg;
    }

    public void setCouponImg(String couponImg) {
        this.couponImg = couponImg;
    }

    public String getCoupon_color() {
        return coupon_color;
    }

    public void setCoupon_color(String coupon_color) {
        this.coupon_color = coupon_color;
    }

    public String getCoupon_type() {
        return coupon_type;
    }

    public void setCoupon_type(String coupon_type) {
        this.coupon_type = coupon_type;
    }

    public String getDecoration() {
        return decoration;
    }

    public void setDecoration(String decoration) {
        this.decoration = decoration;
    }

    public String getDevelopCompany() {
        return developCompany;
    }

    public void setDevelopCompany(String developCompany) {
        this.developCompany = developCompany;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getFeatures() {
        return features;
    }

    public void setFeatures(String features) {
        this.features = features;
    }

    public String getFloorName() {
        return floorName;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public String getHandTime() {
        return handTime;
    }

    public void setHandTime(String handTime) {
        this.handTime = handTime;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getHouseNum() {
        return houseNum;
    }

    public void setHouseNum(String houseNum) {
        this.houseNum = houseNum;
    }

    public String getHuodongId() {
        return huodongId;
    }

    public void setHuodongId(String huodongId) {
        this.huodongId = huodongId;
    }

    public String getHuodongPerson() {
        return huodongPerson;
    }

    public void setHuodongPerson(String huodongPerson) {
        this.huodongPerson = huodongPerson;
    }

    public String getHuodongPlace() {
        return huodongPlace;
    }

    public void setHuodongPlace(String huodongPlace) {
        this.huodongPlace = huodongPlace;
    }

    public String getHuodongtime() {
        return huodongtime;
    }

    public void setHuodongtime(String huodongtime) {
        this.huodongtime = huodongtime;
    }

    public String getHuodongtitle() {
        return huodongtitle;
    }

    public void setHuodongtitle(String huodongtitle) {
        this.huodongtitle = huodongtitle;
    }

    public String getLatlng() {
        return latlng;
    }

    public void setLatlng(String latlng) {
        this.latlng = latlng;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getNewsContent() {
        return newsContent;
    }

    public void setNewsContent(String newsContent) {
        this.newsContent = newsContent;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public String getNewsUrl() {
        return newsUrl;
    }

    public void setNewsUrl(String newsUrl) {
        this.newsUrl = newsUrl;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getOverview() {
        return overview;
    }

    public void setOverview(String overview) {
        this.overview = overview;
    }

    public String getParkNum() {
        return parkNum;
    }

    public void setParkNum(String parkNum) {
        this.parkNum = parkNum;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public String getPropertyAge() {
        return propertyAge;
    }

    public void setPropertyAge(String propertyAge) {
        this.propertyAge = propertyAge;
    }

    public String getPropertyInfo() {
        return propertyInfo;
    }

    public void setPropertyInfo(String propertyInfo) {
        this.propertyInfo = propertyInfo;
    }

    public String getPropertyTypelist() {
        return propertyTypelist;
    }

    public void setPropertyTypelist(String propertyTypelist) {
        this.propertyTypelist = propertyTypelist;
    }

    public String getRestaurant() {
        return restaurant;
    }

    public void setRestaurant(String restaurant) {
        this.restaurant = restaurant;
    }

    public String getRongjilv() {
        return rongjilv;
    }

    public void setRongjilv(String rongjilv) {
        this.rongjilv = rongjilv;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getSupermarket() {
        return supermarket;
    }

    public void setSupermarket(String supermarket) {
        this.supermarket = supermarket;
    }

    public String getYongdiArea() {
        return yongdiArea;
    }

    public void setYongdiArea(String yongdiArea) {
        this.yongdiArea = yongdiArea;
    }

    public KoubeiBean getKoubei() {
        return koubei;
    }

    public void setKoubei(KoubeiBean koubei) {
        this.koubei = koubei;
    }

    public List<PriceThends> getPriceTrend() {
        return priceTrend;
    }

    /**
     * Stores the caller's list reference, not a copy.
     */
    public void setPriceTrend(List<PriceThends> priceTrend) {
        this.priceTrend = priceTrend;
    }

    public List<PropertyFloorlpmd> getFloorlpmd() {
        return floorlpmd;
    }

    public void setFloorlpmd(List<PropertyFloorlpmd> floorlpmd) {
        this.floorlpmd = floorlpmd;
    }

    public List<PropertyNewsList> getNewsList() {
        return newsList;
    }

    public void setNewsList(List<PropertyNewsList> newsList) {
        this.newsList = newsList;
    }

    public List<Propertyfparams> getFparams() {
        return fparams;
    }

    public void setFparams(List<Propertyfparams> fparams) {
        this.fparams = fparams;
    }

    /**
     * A building of the project.
     */
    public static class PropertyFloorlpmd {
        /**
         * A building entry has only title, logo and introduce and no id, so entries can be told
         * apart only by position or by their text.
         */
        private String title;
        private String logo;
        private String introduce;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }
    }

    /**
     * A news item of the project.
     */
    public static class PropertyNewsList {
        /**
         * Named newsId here, unlike PreviewInfo's BuildingNewsBean, which names its id field id.
         */
        private String newsId;
        private String title;
        private String description;
        private String thumb;
        private String inputtime;
        /**
         * Text; summing it needs parsing. For example, Integer.parseInt("3") gives 3, while a null
         * value throws NumberFormatException.
         */
        private String commentCount;

        public String getNewsId() {
            return newsId;
        }

        public void setNewsId(String newsId) {
            this.newsId = newsId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getInputtime() {
            return inputtime;
        }

        public void setInputtime(String inputtime) {
            this.inputtime = inputtime;
        }

        public String getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(String commentCount) {
            this.commentCount = commentCount;
        }
    }

    /**
     * A fact of the project: its name and value.
     */
    public static class Propertyfparams {
        /**
         * Both name and value are Strings, so a numeric fact arrives as text and keeps whatever
         * text was set.
         */
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
