/*
 * Holds a list of SwitchState records, each a flat set of string fields behind plain getters and
 * setters. No field is parsed, checked or derived from another, so every value reads back exactly
 * as it was set. The list accessors hand back the same List reference that setList stored.
 */
package com.obnotor.erp.bean;

import java.util.List;

/**
 * Null until setList is called; getList then returns that same object, so changes made through it
 * are seen here too.
 */
public class SwitchInfo {
	private List<SwitchState> list;

	public List<SwitchState> getList() {
		return list;
	}
	public void setList(List<SwitchState> list) {
		this.list = list;
	}
	/**
	 * Static nested, so instances need no SwitchInfo. All twelve fields are Strings, including the
	 * daily, weekly and monthly ones, so any numeric use needs parsing by the caller.
	 */
	public static class SwitchState{
		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		private String id;
		public String getUid() {
			return uid;
		}
		public void setUid(String uid) {
			this.uid = uid;
		}
		public String getReceipt() {
			return receipt;
		}
		public void setReceipt(String receipt) {
			this.receipt = receipt;
		}
		public String getMedia() {
			return media;
		}
		public void setMedia(String media) {
			this.media = media;
		}
		public String getCustomer() {
			return customer;
		}
		public void setCustomer(String customer) {
			this.customer = customer;
		}
		public String getReview() {
			return review;
		}
		public void setReview(String review) {
			this.review = review;
		}
		public String getGradeDaily() {
			return gradeDaily;
		}
		public void setGradeDaily(String gradeDaily) {
			this.gradeDaily = gradeDaily;
		}
		public String getGradeWeekly() {
			return gradeWeekly;
		}
		public void setGradeWeekly(String gradeWeekly) {
			this.gradeWeekly = gradeWeekly;
		}
		public String getGradeMonthly() {
			return gradeMonthly;
		}
		public void setGradeMonthly(String gradeMonthly) {
			this.gradeMonthly = gradeMonthly;
		}
		public String getCustomerDaily() {
			return customerDaily;
		}
		public void setCustomerDaily(String customerDaily) {
			this.customerDaily = customerDaily;
		}
		public String getCustomerWeekly() {
			return customerWeekly;
		}
		public void setCustomerWeekly(String customerWeekly) {
			this.customerWeekly = customerWeekly;
		}
		public String getCustomerMonthly() {
			return customerMonthly;
		}
		public void setCustomerMonthly(String customerMonthly) {
			this.customerMonthly = customerMonthly;
		}
		/**
		 * These fields sit after their accessors, which has no effect on behaviour; any field
		 * never set reads back as null.
		 */
		private String uid;
	    private String receipt;
	    private String media;
	    private String customer;
	    private String review;
	    private String gradeDaily;
	    private String gradeWeekly;
	    private String gradeMonthly;
	    private String customerDaily;
	    private String customerWeekly;
	    private String customerMonthly;
	}
}
