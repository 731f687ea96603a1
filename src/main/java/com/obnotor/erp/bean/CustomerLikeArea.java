package com.obnotor.erp.bean;

/**
 * A floor-area range a customer may prefer.
 */
public class CustomerLikeArea extends KeyContentBean {
}
