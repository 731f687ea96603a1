/*
 * Holds a two-level pick list: a list of district entries, each carrying its own list of
 * ChooseBanKuaiMenu blocks, all exposed through plain accessors.
 */
package com.obnotor.erp.bean;

import java.util.List;

/**
 * The districts a customer's preferred blocks are picked from.
 */
public class ChooseBanKuaiInfo {
    /**
     * Null until set, and each district's menu list is likewise null until set, so both levels
     * need null checks before iterating.
     */
    private List<ChooseBanKuaiDistrict> district;

    public List<ChooseBanKuaiDistrict> getDistrict() {
        return district;
    }

    public void setDistrict(List<ChooseBanKuaiDistrict> district) {
        this.district = district;
    }

    /**
     * A district and the blocks (menu) inside it.
     */
    public static class ChooseBanKuaiDistrict {
        private String name;
        private List<ChooseBanKuaiMenu> menu;
        /**
         * id sits beside name, and nothing checks that it is unique across districts.
         */
        private String id;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<ChooseBanKuaiMenu> getMenu() {
            return menu;
        }

        public void setMenu(List<ChooseBanKuaiMenu> menu) {
            this.menu = menu;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
