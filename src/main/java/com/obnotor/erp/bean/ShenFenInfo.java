/*
 * Wraps a list of ShenFenList entries, each pairing a bbsuid with a vest string, under a single
 * data field. The setter keeps the given list reference, and data is null until set.
 */
package com.obnotor.erp.bean;

import java.util.List;

public class ShenFenInfo {


    private List<ShenFenList> data;

    public List<ShenFenList> getData() {
        return data;
    }

    public void setData(List<ShenFenList> data) {
        this.data = data;
    }

    public static class ShenFenList {

        private String bbsuid;
        private String vest;

        public String getBbsuid() {
            return bbsuid;
        }

        public void setBbsuid(String bbsuid) {
            this.bbsuid = bbsuid;
        }

        public String getVest() {
            return vest;
        }

        public void setVest(String vest) {
            this.vest = vest;
        }
    }
}
