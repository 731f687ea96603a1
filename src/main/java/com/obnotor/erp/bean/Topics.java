/*
 * Holds a thread's id, subject and message text, together with three separate share fields. None
 * of them is derived from another, so the share text is not built from the subject or message
 * here. Each field reads null until set.
 */
package com.obnotor.erp.bean;

/**
 * The first post of a forum thread, with its share text.
 */
public class Topics {
    /**
     * The tid is held as text, so comparing ids compares strings.
     */
    private String tid;
    private String subject;
    private String message;
    private String shareTitle;
    private String shareContent;
    private String shareUrl;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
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
}
