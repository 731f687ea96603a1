/*
 * Holds one shop page as five parts: the agent's details, one project summary, a list of houses, a
 * news block and share text. Each part is its own nested static class, and PreviewInfo only stores
 * and returns references to them. The news block holds two lists of the same item type,
 * BuildingNewsBean. Any part not set stays null, so code that renders the page has to check each
 * part before reading its fields.
 */
package com.obnotor.erp.bean;

import java.util.List;

/**
 * The agent's micro-shop as customers see it: the agent, the project, houses on sale, news and the share text.
 */
public class PreviewInfo {
    /**
     * userinfo, floors, news and share each hold one object, while house is the only list at this
     * level.
     */
    private UserinfoBean userinfo;
    private FloorsBean floors;
    /**
     * Null until setHouse is called; an empty list and a missing one are different states that
     * this class does not merge.
     */
    private List<HouseBean> house;
    private NewsBean news;
    private ShareBean share;

    public UserinfoBean getUserinfo() {
        return userinfo;
    }

    /**
     * Stores the reference as given, so changing the passed object later changes what getUserinfo
     * returns.
     */
    public void setUserinfo(UserinfoBean userinfo) {
        this.userinfo = userinfo;
    }

    public FloorsBean getFloors() {
        return floors;
    }

    public void setFloors(FloorsBean floors) {
        this.floors = floors;
    }

    public List<HouseBean> getHouse() {
        return house;
    }

    public void setHouse(List<HouseBean> house) {
        this.house = house;
    }

    public NewsBean getNews() {
        return news;
    }

    public void setNews(NewsBean news) {
        this.news = news;
    }

    public ShareBean getShare() {
        return share;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    /**
     * The agent.
     */
    public static class UserinfoBean {
        private String avatar;
        private String uname;
        private String mobile;
        private String workplace;
        /**
         * A String like avatar; this class does not check its content.
         */
        private String wxqrcode;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getUname() {
            return uname;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getWorkplace() {
            return workplace;
        }

        public void setWorkplace(String workplace) {
            this.workplace = workplace;
        }

        public String getWxqrcode() {
            return wxqrcode;
        }

        public void setWxqrcode(String wxqrcode) {
            this.wxqrcode = wxqrcode;
        }
    }

    /**
     * The project.
     */
    public static class FloorsBean {
        private String logo;
        private String floorname;
        /**
         * price, shi and areaRange are text, so a range stays one String and is not split into
         * bounds here.
         */
        private String price;
        private String shi;
        private String areaRange;
        private String regionName;
        private String plateName;
        private String des;

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getFloorname() {
            return floorname;
        }

        public void setFloorname(String floorname) {
            this.floorname = floorname;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getShi() {
            return shi;
        }

        public void setShi(String shi) {
            this.shi = shi;
        }

        public String getAreaRange() {
            return areaRange;
        }

        public void setAreaRange(String areaRange) {
            this.areaRange = areaRange;
        }

        public String getRegionName() {
            return regionName;
        }

        public void setRegionName(String regionName) {
            this.regionName = regionName;
        }

        public String getPlateName() {
            return plateName;
        }

        public void setPlateName(String plateName) {
            this.plateName = plateName;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }
    }

    /**
     * A house on sale.
     */
    public static class HouseBean {
        private String id;
        private String logo;
        /**
         * The price field here is totalPrice with a capital P, while PerformanceInfo.ListBean uses
         * totalprice, so code copying between them must map the names by hand.
         */
        private String mph;
        private String shi;
        private String area;
        private String totalPrice;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getMph() {
            return mph;
        }

        public void setMph(String mph) {
            this.mph = mph;
        }

        public String getShi() {
            return shi;
        }

        public void setShi(String shi) {
            this.shi = shi;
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
    }

    /**
     * The project's news and its market news.
     */
    public static class NewsBean {
        /**
         * Both lists use BuildingNewsBean, so items in either list have the same fields, and only
         * the list they sit in tells them apart.
         */
        private List<BuildingNewsBean> buildingNews;
        private List<BuildingNewsBean> marketingNews;

        public List<BuildingNewsBean> getBuildingNews() {
            return buildingNews;
        }

        public void setBuildingNews(List<BuildingNewsBean> buildingNews) {
            this.buildingNews = buildingNews;
        }

        public List<BuildingNewsBean> getMarketingNews() {
            return marketingNews;
        }

        public void setMarketingNews(List<BuildingNewsBean> marketingNews) {
            this.marketingNews = marketingNews;
        }

        /**
         * A news item.
         */
        public static class BuildingNewsBean {
            /**
             * Text id; nothing here ties it to PropertyDetail.PropertyNewsList, a separate type
             * whose id field is named newsId.
             */
            private String id;
            private String title;
            private String catname;
            private String thumb;
            /**
             * A String, so sorting items by it is text ordering unless the caller parses it.
             */
            private String inputtime;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getCatname() {
                return catname;
            }

            public void setCatname(String catname) {
                this.catname = catname;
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
        }
    }

    /**
     * What sharing the shop shows.
     */
    public static class ShareBean {
        /**
         * PropertyDetail keeps shareUrl, shareTitle and shareContent as flat fields with similar
         * names; this class has no link to them.
         */
        private String shareurl;
        private String sharetitle;
        private String sharecontent;

        public String getShareurl() {
            return shareurl;
        }

        public void setShareurl(String shareurl) {
            this.shareurl = shareurl;
        }

        public String getSharetitle() {
            return sharetitle;
        }

        public void setSharetitle(String sharetitle) {
            this.sharetitle = sharetitle;
        }

        public String getSharecontent() {
            return sharecontent;
        }

        public void setSharecontent(String sharecontent) {
            this.sharecontent = sharecontent;
        }
    }
}
