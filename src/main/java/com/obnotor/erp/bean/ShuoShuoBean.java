/*
 * Holds one poster's data: its ids, author, picture and code paths, view and like counts, and two
 * pairs of sizes. The accessors only read and write fields. Because it implements Serializable, a
 * whole instance can be written with Java serialization. Adding, removing or retyping any field
 * changes the class's serialized form.
 */
package com.obnotor.erp.bean;

import java.io.Serializable;

/**
 * A poster (说说) of the agent: picture, title, size, and how often it was seen and liked.
 */
public class ShuoShuoBean implements Serializable {
    private String id;
    private String title;
    private String username;
    private String avatar;
    private String addtime;
    private String img_path;
    private String qrcode;
    /**
     * Both counts are Strings, so ordering posters by them needs parsing: compared as text, "9"
     * sorts after "10".
     */
    private String scanNum;
    private String zanNum;
    private String timestate;
    private String xcxPath;
    /**
     * Width and height form one size pair, and widthImage and heightImage another. Nothing here
     * links the two pairs, and each value reads 0 until set.
     */
    private int width;
    private int height;
    private int widthImage;
    private int heightImage;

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

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getImg_path() {
        return img_path;
    }

    public void setImg_path(String img_path) {
        this.img_path = img_path;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getScanNum() {
        return scanNum;
    }

    public void setScanNum(String scanNum) {
        this.scanNum = scanNum;
    }

    public String getZanNum() {
        return zanNum;
    }

    public void setZanNum(String zanNum) {
        this.zanNum = zanNum;
    }

    public String getTimestate() {
        return timestate;
    }

    public void setTimestate(String timestate) {
        this.timestate = timestate;
    }

    public String getXcxPath() {
        return xcxPath;
    }

    public void setXcxPath(String xcxPath) {
        this.xcxPath = xcxPath;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidthImage() {
        return widthImage;
    }

    public void setWidthImage(int widthImage) {
        this.widthImage = widthImage;
    }

    public int getHeightImage() {
        return heightImage;
    }

    public void setHeightImage(int heightImage) {
        this.heightImage = heightImage;
    }
}
