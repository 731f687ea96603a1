package com.obnotor.erp.bean;

/**
 * A customer-worth grade (kept in the profile screen's worth list).
 */
public class CustomerInformationWorth {
}
