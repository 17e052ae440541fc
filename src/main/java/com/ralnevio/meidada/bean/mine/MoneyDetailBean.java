/*
 * Holds a result code, a message and a list of bill entries, each with string ids, a title, an
 * amount and a time, plus an int status. The accessors store and return references exactly as
 * given, with no checking or copying.
 */
package com.ralnevio.meidada.bean.mine;

import java.util.List;

public class MoneyDetailBean {

	private int code;
	private String msg;
	private List<MoneyDetail> data;

	public void setData(List<MoneyDetail> data) {
		this.data = data;
	}

	public List<MoneyDetail> getData() {
		return data;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getMsg() {
		return msg;
	}


	/**
	 * Inner class: each instance requires an enclosing MoneyDetailBean and holds a reference to
	 * it.
	 */
	public class MoneyDetail {

		private String bill_id;
		private String bill_uid;
		private String bill_nid;
		private String bill_title;
		/**
		 * Raw status int, and an unset field reads 0.
		 */
		private int bill_status;
		/**
		 * The amount is text, which keeps its exact written form but needs parsing before it can
		 * be summed.
		 */
		private String bill_money;
		private String bill_time;

		public String getBill_id() {
			return bill_id;
		}

		public void setBill_id(String bill_id) {
			this.bill_id = bill_id;
		}

		public String getBill_uid() {
			return bill_uid;
		}

		public void setBill_uid(String bill_uid) {
			this.bill_uid = bill_uid;
		}

		public String getBill_nid() {
			return bill_nid;
		}

		public void setBill_nid(String bill_nid) {
			this.bill_nid = bill_nid;
		}

		public String getBill_title() {
			return bill_title;
		}

		public void setBill_title(String bill_title) {
			this.bill_title = bill_title;
		}

		public int getBill_status() {
			return bill_status;
		}

		public void setBill_status(int bill_status) {
			this.bill_status = bill_status;
		}

		public String getBill_money() {
			return bill_money;
		}

		public void setBill_money(String bill_money) {
			this.bill_money = bill_money;
		}

		public String getBill_time() {
			return bill_time;
		}

		public void setBill_time(String bill_time) {
			this.bill_time = bill_time;
		}
	}
}
