package com.obnotor.erp.bean;

public class CustomerInformationWorth {
}
