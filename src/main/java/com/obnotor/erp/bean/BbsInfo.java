/*
 * Carries one forum thread's display data in plain fields with getter/setter pairs and no
 * behaviour. Counts such as replies stay as Strings, while the digest and hasPic flags are ints.
 */
package com.obnotor.erp.bean;

import java.util.List;

/**
 * A forum thread of a list: subject, author, replies, likes and pictures; digest 1 marks an essential one.
 */
public class BbsInfo {
    private String tid;
    private String subject;
    private String author;
    private String avatar;
    private String time;
    private String replies;
    private String recommendAdd;
    /**
     * digest defaults to 0 when never set, and nothing here restricts it to any set of values.
     */
    private int digest;
    /**
     * hasPic is an int flag that is not tied to pics, so nothing keeps it in step with whether
     * pics is null, empty or filled.
     */
    private int hasPic;
    /**
     * Null until set, and setPics keeps the caller's list reference rather than a copy.
     */
    private List<String> pics;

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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getReplies() {
        return replies;
    }

    public void setReplies(String replies) {
        this.replies = replies;
    }

    public String getRecommendAdd() {
        return recommendAdd;
    }

    public void setRecommendAdd(String recommendAdd) {
        this.recommendAdd = recommendAdd;
    }

    public int getDigest() {
        return digest;
    }

    public void setDigest(int digest) {
        this.digest = digest;
    }

    public int getHasPic() {
        return hasPic;
    }

    public void setHasPic(int hasPic) {
        this.hasPic = hasPic;
    }

    public List<String> getPics() {
        return pics;
    }

    public void setPics(List<String> pics) {
        this.pics = pics;
    }
}
