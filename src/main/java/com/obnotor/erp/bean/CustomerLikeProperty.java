package com.obnotor.erp.bean;

/**
 * A property type a customer may prefer.
 */
public class CustomerLikeProperty extends KeyContentBean {
}
