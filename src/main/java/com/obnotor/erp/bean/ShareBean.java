/*
 * Holds the title, link and image used when sharing. The three fields are independent, nothing is
 * checked, and each reads null until set, so a caller must supply its own fallbacks.
 */
package com.obnotor.erp.bean;

/**
 * What sharing a plan book shows.
 */
public class ShareBean {
    private String shareTitle;
    private String shareUrl;
    private String shareImg;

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

    public String getShareImg() {
        return shareImg;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }
}
