package com.obnotor.erp.bean;

/**
 * One group of the home screen's house data: its key and its houses.
 */
public class FyBean {
}
