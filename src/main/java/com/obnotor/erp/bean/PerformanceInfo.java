/*
 * Holds one sales-performance result as plain fields: a count, a totals row, the list of
 * sold-house rows and three lists of id and name pairs for buildings, property kinds and advisers.
 * The totals row and the sold-house rows share the nested ListBean type, so one row shape serves
 * both. No method does any work beyond storing or returning a field. Lists are kept by reference,
 * so a caller that changes a returned list changes this object too. Every row value is text, so
 * any sum or comparison needs parsing by the caller.
 */
package com.obnotor.erp.bean;

import java.util.List;

/**
 * The project's sales: the houses sold, the totals and what they can be filtered by.
 */
public class PerformanceInfo {
    /**
     * As an int field this starts at 0, so a result whose count was never set reads the same as
     * one with zero rows. This class does not tie it to list.size(), and the two can differ.
     */
    private int count;
    /**
     * Same type as each entry of list; which of its fields are filled for this row is up to
     * whoever calls setAll_jx.
     */
    private ListBean all_jx;
    /**
     * Null until setList is called, so callers iterating it should check for null rather than
     * assume an empty list.
     */
    private List<ListBean> list;
    /**
     * BuildingsBean, PropertyBean and EditorBean have the same two String fields, id and name, yet
     * are separate types, so one cannot be passed where another is expected without copying.
     */
    private List<BuildingsBean> builds;
    private List<PropertyBean> property;
    private List<EditorBean> admin;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ListBean getAll_jx() {
        return all_jx;
    }

    public void setAll_jx(ListBean all_jx) {
        this.all_jx = all_jx;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Stores the given list itself, not a copy, so later changes to that list show through
     * getList.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public List<BuildingsBean> getBuilds() {
        return builds;
    }

    public void setBuilds(List<BuildingsBean> builds) {
        this.builds = builds;
    }

    public List<PropertyBean> getProperty() {
        return property;
    }

    public void setProperty(List<PropertyBean> property) {
        this.property = property;
    }

    public List<EditorBean> getAdmin() {
        return admin;
    }

    public void setAdmin(List<EditorBean> admin) {
        this.admin = admin;
    }

    /**
     * A building to filter by.
     */
    public static class BuildingsBean {
        /**
         * Kept as a String, so ids compare with equals and not as numbers; "12" and "012" are
         * different ids here.
         */
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * A property kind to filter by.
     */
    public static class PropertyBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * An adviser to filter by.
     */
    public static class EditorBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * A house sold, with its buyer and adviser; the totals read num, area and price.
     */
    public static class ListBean {
        private String id;
        private String buildingName;
        private String unit;
        private String roomNumber;
        private String shi;
        private String ting;
        private String wei;
        /**
         * area, totalprice, num and price are all Strings, so a caller parses each before
         * totalling. For example, Double.parseDouble("89.5") gives 89.5, while a null value throws
         * NullPointerException and an empty one throws NumberFormatException.
         */
        private String area;
        private String totalprice;
        private String propertyType;
        private String username;
        private String phone;
        /**
         * The field and its accessors keep the underscore, as all_jx does; any code that matches
         * these names as text must use the same spelling.
         */
        private String admin_name;
        private String modifytime;
        private String name;
        private String mobile;
        private String photo;
        /**
         * rg, qy and gd appear here and also in PerformanceTeamInfo.ListBean, as Strings in both;
         * the two ListBean classes are different types and do not convert into each other.
         */
        private String rg;
        private String qy;
        private String gd;
        /**
         * num and price sit beside area and totalprice, and this class does not compute any of
         * them from the others.
         */
        private String num;
        private String price;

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

        public String getTotalprice() {
            return totalprice;
        }

        public void setTotalprice(String totalprice) {
            this.totalprice = totalprice;
        }

        public String getPropertyType() {
            return propertyType;
        }

        public void setPropertyType(String propertyType) {
            this.propertyType = propertyType;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getAdmin_name() {
            return admin_name;
        }

        public void setAdmin_name(String admin_name) {
            this.admin_name = admin_name;
        }

        public String getModifytime() {
            return modifytime;
        }

        public void setModifytime(String modifytime) {
            this.modifytime = modifytime;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getRg() {
            return rg;
        }

        public void setRg(String rg) {
            this.rg = rg;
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

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
