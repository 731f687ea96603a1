/*
 * Holds a list of TeamJiXiaoList rows in data, each mixing int counters with String fields behind
 * plain getters and setters.
 */
package com.obnotor.erp.bean;

import java.util.List;

public class TeamJiXiaoInfo {
	private List<TeamJiXiaoList> data;

	public List<TeamJiXiaoList> getData() {
		return data;
	}

	public void setData(List<TeamJiXiaoList> data) {
		this.data = data;
	}


	public static class TeamJiXiaoList {
		private String adminname;
		/**
		 * int fields default to 0, so an unset rengou, yixiang or qianyue cannot be told apart
		 * from a real zero.
		 */
		private int rengou;
		/**
		 * Kept as a String and never computed from the int counts here; it holds whatever text was
		 * set.
		 */
		private String chengjiaolv;

		private int yixiang;
		private int qianyue;

		public int getYixiang() {
			return yixiang;
		}

		public void setYixiang(int yixiang) {
			this.yixiang = yixiang;
		}

		public int getQianyue() {
			return qianyue;
		}

		public void setQianyue(int qianyue) {
			this.qianyue = qianyue;
		}

		public String getAdminname() {
			return adminname;
		}

		public void setAdminname(String adminname) {
			this.adminname = adminname;
		}

		public int getRengou() {
			return rengou;
		}

		public void setRengou(int rengou) {
			this.rengou = rengou;
		}

		public String getChengjiaolv() {
			return chengjiaolv;
		}

		public void setChengjiaolv(String chengjiaolv) {
			this.chengjiaolv = chengjiaolv;
		}

	}
}
