/*
 * Holds a list of workInfo entries, each a set of eighteen String fields behind plain getters and
 * setters. Nothing is converted or checked, so values that look like counts or times stay as text.
 * An unset field reads as null.
 */
package com.obnotor.erp.bean;

import java.util.List;

public class WorkDetailInfo {
	/**
	 * Null until setList is called; getList returns the stored reference itself, not a copy.
	 */
	private List<workInfo> list;

	public List<workInfo> getList() {
		return list;
	}

	public void setList(List<workInfo> list) {
		this.list = list;
	}

	/**
	 * Static nested class with a lowercase name; since Java names are case-sensitive, it must be
	 * written as WorkDetailInfo.workInfo exactly.
	 */
	public static class workInfo {
		private String avatar;
		private String news;
		private String phrase;
		private String gain;
		private String entering;
		private String via;
		private String residue;
		private String guest;
		private String jx;
		private String dg;
		private String qy;
		private String allscan;
		private String visitor;
		private String share;
		private String yuyue;
		private String telecall;
		private String intensive;
		/**
		 * time has no format enforced here, so sorting or comparing entries by it follows text
		 * order, not date order.
		 */
		private String time;

		/**
		 * The accessors are not in field order; each pair only reads or writes its own field, with
		 * no side effects or checks.
		 */
		public String getNews() {
			return news;
		}

		public void setNews(String news) {
			this.news = news;
		}

		public String getIntensive() {
			return intensive;
		}

		public void setIntensive(String intensive) {
			this.intensive = intensive;
		}

		public String getTelecall() {
			return telecall;
		}

		public void setTelecall(String telecall) {
			this.telecall = telecall;
		}

		public String getVisitor() {
			return visitor;
		}

		public void setVisitor(String visitor) {
			this.visitor = visitor;
		}

		public String getGain() {
			return gain;
		}

		public void setGain(String gain) {
			this.gain = gain;
		}

		public String getVia() {
			return via;
		}

		public void setVia(String via) {
			this.via = via;
		}

		public String getAvatar() {
			return avatar;
		}

		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}

		public String getPhrase() {
			return phrase;
		}

		public void setPhrase(String phrase) {
			this.phrase = phrase;
		}

		public String getResidue() {
			return residue;
		}

		public void setResidue(String residue) {
			this.residue = residue;
		}

		public String getGuest() {
			return guest;
		}

		public void setGuest(String guest) {
			this.guest = guest;
		}

		public String getJx() {
			return jx;
		}

		public void setJx(String jx) {
			this.jx = jx;
		}

		public String getDg() {
			return dg;
		}

		public void setDg(String dg) {
			this.dg = dg;
		}

		public String getQy() {
			return qy;
		}

		public void setQy(String qy) {
			this.qy = qy;
		}

		public String getAllscan() {
			return allscan;
		}

		public void setAllscan(String allscan) {
			this.allscan = allscan;
		}

		public String getShare() {
			return share;
		}

		public void setShare(String share) {
			this.share = share;
		}

		public String getYuyue() {
			return yuyue;
		}

		public void setYuyue(String yuyue) {
			this.yuyue = yuyue;
		}

		public String getEntering() {
			return entering;
		}

		public void setEntering(String entering) {
			this.entering = entering;
		}

		public String getTime() {
			return time;
		}

		public void setTime(String time) {
			this.time = time;
		}
	}
}
