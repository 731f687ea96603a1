/*
 * Holds one coupon's display and pricing fields plus a checked flag. It implements Serializable,
 * so the whole object, checked included, can be written out as one unit. Every field is a String
 * or a boolean.
 */
package com.obnotor.erp.bean;

import java.io.Serializable;

/**
 * A coupon that a plan book can take: what it takes off (price_type "1" flat, else a rate) and until when; checked when chosen.
 */
public class BookQuanBean implements Serializable {
    private String id;
    private String title;
    private String description;
    private String endTime;
    /**
     * price_type is a String, so it must be compared by value with equals, not ==. Any value other
     * than "1", null included, falls into the non-flat case described above.
     */
    private String price_type;
    private String original_price;
    private String original_type;
    /**
     * checked starts false and changes only through setChecked. Nothing here clears the flag on
     * other coupons, so if only one coupon may be chosen, the caller has to enforce that.
     */
    private boolean checked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getPrice_type() {
        return price_type;
    }

    public void setPrice_type(String price_type) {
        this.price_type = price_type;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public void setOriginal_price(String original_price) {
        this.original_price = original_price;
    }

    public String getOriginal_type() {
        return original_type;
    }

    public void setOriginal_type(String original_type) {
        this.original_type = original_type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
