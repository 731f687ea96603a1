/*
 * Holds the project's name and two codes, offical and service, each paired with a ShareBean that
 * holds the image to share for it. A screen showing one code reads the matching share field. A
 * field that was never set stays null.
 */
package com.obnotor.erp.api;

/**
 * The project's QR codes: its official account and its service account, each with what sharing it shows.
 */
public class QrInfo {
    private String floorsName;
    private String offical;
    private String service;
    /**
     * Goes with offical, just as serviceShare goes with service.
     */
    private ShareBean officalShare;
    private ShareBean serviceShare;

    public String getFloorsName() {
        return floorsName;
    }

    public void setFloorsName(String floorsName) {
        this.floorsName = floorsName;
    }

    public String getOffical() {
        return offical;
    }

    public void setOffical(String offical) {
        this.offical = offical;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public ShareBean getOfficalShare() {
        return officalShare;
    }

    public void setOfficalShare(ShareBean officalShare) {
        this.officalShare = officalShare;
    }

    public ShareBean getServiceShare() {
        return serviceShare;
    }

    public void setServiceShare(ShareBean serviceShare) {
        this.serviceShare = serviceShare;
    }

    /**
     * The image shared for a code.
     */
    public static class ShareBean {
        /**
         * The share image as a string; it is not loaded here.
         */
        private String shareimg;

        public String getShareimg() {
            return shareimg;
        }

        public void setShareimg(String shareimg) {
            this.shareimg = shareimg;
        }
    }
}
