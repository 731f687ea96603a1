package com.obnotor.erp.bean;

/**
 * A floor range a customer may prefer.
 */
public class CustomerLikeLouCeng extends KeyContentBean {
}
