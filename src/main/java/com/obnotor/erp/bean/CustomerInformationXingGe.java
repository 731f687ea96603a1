package com.obnotor.erp.bean;

/**
 * A personality trait that a customer's profile can be tagged with.
 */
public class CustomerInformationXingGe extends KeyContentBean {
}
