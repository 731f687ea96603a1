/*
 * Carries one customer's profile as received: mostly single strings plus one list of purpose
 * texts. The chosen sex, trait, source, purpose and worth are held as id strings; the labels that
 * match those ids are not stored here. Every field is null until its setter runs, and no setter
 * checks or trims its input, so malformed values pass through unchanged.
 */
package com.obnotor.erp.bean;

import java.util.List;

/**
 * A customer's profile as the back-end sends it: contact details, the chosen trait, source and
 * purpose ids (comma lists), the purchase purposes offered and whether the customer is starred.
 */
public class NewCustomerInfomationInfo {
    private String realname;
    private String booktime;
    private String mobilephone;
    /**
     * The year is kept as text, so parse it before any arithmetic.
     */
    private String year;
    private String sexId;
    private String characterId;
    private String standWayId;
    /**
     * Holds several ids in one string; split it on commas to get each id, and expect null when it
     * was never set.
     */
    private String reasonsId;
    private String email;
    private String qqNum;
    private String clientworthId;
    /**
     * The offered purposes live in this list, apart from the chosen ids in reasonsId. The setter
     * keeps the given list, so later edits to it are seen here.
     */
    private List<String> reasons;
    /**
     * The starred state is a string, not a boolean or int, so testing it means comparing text with
     * equals.
     */
    private String follow;

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getBooktime() {
        return booktime;
    }

    public void setBooktime(String booktime) {
        this.booktime = booktime;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getSexId() {
        return sexId;
    }

    public void setSexId(String sexId) {
        this.sexId = sexId;
    }

    public String getCharacterId() {
        return characterId;
    }

    public void setCharacterId(String characterId) {
        this.characterId = characterId;
    }

    public String getStandWayId() {
        return standWayId;
    }

    public void setStandWayId(String standWayId) {
        this.standWayId = standWayId;
    }

    public String getReasonsId() {
        return reasonsId;
    }

    public void setReasonsId(String reasonsId) {
        this.reasonsId = reasonsId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getQqNum() {
        return qqNum;
    }

    public void setQqNum(String qqNum) {
        this.qqNum = qqNum;
    }

    public String getClientworthId() {
        return clientworthId;
    }

    public void setClientworthId(String clientworthId) {
        this.clientworthId = clientworthId;
    }

    public List<String> getReasons() {
        return reasons;
    }

    public void setReasons(List<String> reasons) {
        this.reasons = reasons;
    }

    public String getFollow() {
        return follow;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }
}
