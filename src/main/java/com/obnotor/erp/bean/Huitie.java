/*
 * A mutable reply to a forum thread: post id, author, avatar, message and dateline, all kept as
 * text.
 */
package com.obnotor.erp.bean;

/**
 * A reply to a forum thread.
 */
public class Huitie {
    private String pid;
    private String author;
    private String avatar;
    /**
     * message is held exactly as set, with no trimming or escaping, so the view that shows it must
     * deal with its format.
     */
    private String message;
    /**
     * dateline is text, so any sorting or formatting needs parsing elsewhere.
     */
    private String dateline;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }
}
