/*
 * A home-screen menu entry that can also nest more entries of its own type through menu, which
 * gives a tree of any depth. open and id are ints and read 0 until set.
 */
package com.obnotor.erp.bean;

import java.util.List;

/**
 * A menu entry of the home screen (open 1 when it is on the home screen), or a group of entries (menu).
 */
public class HomeImgSquareBean {
    private String name;
    private String imageUrl;
    private String imageUrlBak;
    /**
     * An int that defaults to 0, so an entry whose open was never set counts as not on the home
     * screen.
     */
    private int open;
    /**
     * Holds children of the same type, so code walking the tree must recurse into it and check for
     * null at each level.
     */
    private List<HomeImgSquareBean> menu;
    /**
     * Has a getter but no setter, so callers cannot change it through this class; it stays 0
     * unless the field is written directly.
     */
    private int id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrlBak() {
        return imageUrlBak;
    }

    public void setImageUrlBak(String imageUrlBak) {
        this.imageUrlBak = imageUrlBak;
    }

    public int getOpen() {
        return open;
    }

    public void setOpen(int open) {
        this.open = open;
    }

    public List<HomeImgSquareBean> getMenu() {
        return menu;
    }

    public void setMenu(List<HomeImgSquareBean> menu) {
        this.menu = menu;
    }

    public int getId() {
        return id;
    }
}
