/*
 * Holds a name, a photo and a count, all Strings. The count must be parsed before ranking, since
 * as text "9" sorts after "10". RankingInfo's list and top_2 classes extend this class, so fields
 * added here appear in both.
 */
package com.obnotor.erp.bean;

/**
 * A ranked adviser.
 */
public class YXBUserBean {
    private String name;
    private String photo;
    private String count;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
