/*
 * Holds a project's sales strings, its buildings and its share settings as plain fields with
 * getter/setter pairs and no logic of its own. Values go in through the setters and come out
 * through the getters. The nested BuildingBean and ShareBean objects are held by reference, so
 * changing a returned BuildingBean or its list changes what this object holds. Every reference
 * field is null until set, and nothing checks or converts the values.
 */
package com.obnotor.erp.bean;

import java.util.List;

/**
 * A project's buildings with its sales figures and share text.
 */
public class AllHouseInfo {
    /**
     * The five String fields from here through control are stored exactly as received, with no
     * parsing, trimming or default. Any numeric use needs parsing by the caller, which must also
     * handle null or non-numeric text.
     */
    private String sale;
    private String dg;
    private String qy;
    private String gd;
    private String control;
    /**
     * Null until setBuilding is called, so callers reaching into getBuilding().getList() must
     * check both levels for null.
     */
    private BuildingBean building;
    private ShareBean share;

    public String getSale() {
        return sale;
    }

    public void setSale(String sale) {
        this.sale = sale;
    }

    public String getDg() {
        return dg;
    }

    public void setDg(String dg) {
        this.dg = dg;
    }

    public String getQy() {
        return qy;
    }

    public void setQy(String qy) {
        this.qy = qy;
    }

    public String getGd() {
        return gd;
    }

    public void setGd(String gd) {
        this.gd = gd;
    }

    public String getControl() {
        return control;
    }

    public void setControl(String control) {
        this.control = control;
    }

    public BuildingBean getBuilding() {
        return building;
    }

    public void setBuilding(BuildingBean building) {
        this.building = building;
    }

    public ShareBean getShare() {
        return share;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    /**
     * The project's buildings.
     */
    public static class BuildingBean {
        /**
         * count is an independent int and is not derived from list, so nothing keeps it equal to
         * list.size(). A count of 12 beside a 3-element list is accepted, and count reads 0 when
         * never set.
         */
        private int count;
        /**
         * setList stores the given list reference itself, so later changes to that list show
         * through getList.
         */
        private List<ListBean> list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * A building: its name, id and number of units.
         */
        public static class ListBean {
            private String buildId;
            private String buildName;
            /**
             * unit is a plain int that defaults to 0, so an absent value and a real zero cannot be
             * told apart here.
             */
            private int unit;

            public String getBuildId() {
                return buildId;
            }

            public void setBuildId(String buildId) {
                this.buildId = buildId;
            }

            public String getBuildName() {
                return buildName;
            }

            public void setBuildName(String buildName) {
                this.buildName = buildName;
            }

            public int getUnit() {
                return unit;
            }

            public void setUnit(int unit) {
                this.unit = unit;
            }
        }
    }

    /**
     * What sharing the project shows.
     */
    public static class ShareBean {
        /**
         * All four share values are plain Strings with no format check, so an empty or malformed
         * URL passes through unchanged.
         */
        private String shareurl;
        private String sharetitle;
        private String shareimg;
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

        public String getShareimg() {
            return shareimg;
        }

        public void setShareimg(String shareimg) {
            this.shareimg = shareimg;
        }

        public String getSharecontent() {
            return sharecontent;
        }

        public void setSharecontent(String sharecontent) {
            this.sharecontent = sharecontent;
        }
    }
}
