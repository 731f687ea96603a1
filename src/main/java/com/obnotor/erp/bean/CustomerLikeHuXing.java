package com.obnotor.erp.bean;

/**
 * A flat layout (rooms) a customer may prefer.
 */
public class CustomerLikeHuXing extends KeyContentBean {
}
