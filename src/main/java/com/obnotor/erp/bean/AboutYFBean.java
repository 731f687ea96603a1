package com.obnotor.erp.bean;

import java.util.List;

/**
 * A page of links about the company or its services: its title and its menu.
 */
public class AboutYFBean {
    private String title;
    private List<MenuUrlBean> menu;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<MenuUrlBean> getMenu() {
        return menu;
    }

    public void setMenu(List<MenuUrlBean> menu) {
        this.menu = menu;
    }
}
