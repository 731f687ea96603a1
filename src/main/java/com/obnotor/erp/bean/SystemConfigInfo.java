/*
 * Wraps the list of SystemWylx entries. The list is kept and handed back by reference and is null
 * until set.
 */
package com.obnotor.erp.bean;

import java.util.List;

/**
 * The app's settings from the server: the property kinds (wylx).
 */
public class SystemConfigInfo {
    private List<SystemWylx> wylx;

    public List<SystemWylx> getWylx() {
        return wylx;
    }

    public void setWylx(List<SystemWylx> wylx) {
        this.wylx = wylx;
    }

    /**
     * A property kind.
     */
    public static class SystemWylx {
        private String name;
        /**
         * The id is text, so matching a selection against it compares strings, not numbers.
         */
        private String id;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
