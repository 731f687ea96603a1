/*
 * A mutable comment on a news article: author name, avatar, text, creation time and an int support
 * count.
 */
package com.obnotor.erp.bean;

/**
 * A reader's comment on a news article.
 */
public class HotComment {
    private String username;
    private String avatar;
    private String content;
    /**
     * creat_at is text kept as given; nothing here turns it into a date.
     */
    private String creat_at;
    /**
     * An int, so an unset comment reads as 0 supports rather than null.
     */
    private int support;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreat_at() {
        return creat_at;
    }

    public void setCreat_at(String creat_at) {
        this.creat_at = creat_at;
    }

    public int getSupport() {
        return support;
    }

    public void setSupport(int support) {
        this.support = support;
    }
}
