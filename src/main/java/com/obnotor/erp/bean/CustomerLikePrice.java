package com.obnotor.erp.bean;

/**
 * A price range a customer may prefer.
 */
public class CustomerLikePrice extends KeyContentBean {
}
