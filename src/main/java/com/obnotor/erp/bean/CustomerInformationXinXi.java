package com.obnotor.erp.bean;

/**
 * A way the customer heard of the property (information source).
 */
public class CustomerInformationXinXi extends KeyContentBean {
}
