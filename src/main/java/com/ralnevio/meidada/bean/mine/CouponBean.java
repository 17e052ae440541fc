/*
 * Holds a result code, a message and a list of coupons. Each coupon has string fields for an id, a
 * category name, start and end times and max and min amounts, plus int status and type codes.
 * Getters return the stored references directly, and fields stay at 0 or null until set.
 */
package com.ralnevio.meidada.bean.mine;

import java.util.List;

public class CouponBean {

	private int code;
	private String msg;
	private List<Coupon> data;


	public void setData(List<Coupon> data) {
		this.data = data;
	}

	public List<Coupon> getData() {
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
	 * Inner class: a Coupon can only be created through an existing CouponBean and keeps a
	 * reference to it.
	 */
	public class Coupon {

		private String coupon_cid;
		private String classify2_name;
		private String coupon_begintime;
		private String coupon_endtime;
		/**
		 * Amounts are strings, so comparing max and min means parsing them first; in string order
		 * "10" sorts before "9".
		 */
		private String coupon_max;
		private String coupon_min;
		/**
		 * Status and type are raw ints with no constants here, and unset ones read as 0.
		 */
		private int status;
		private int type;

		public String getCoupon_cid() {
			return coupon_cid;
		}

		public void setCoupon_cid(String coupon_cid) {
			this.coupon_cid = coupon_cid;
		}

		public String getClassify2_name() {
			return classify2_name;
		}

		public void setClassify2_name(String classify2_name) {
			this.classify2_name = classify2_name;
		}

		public String getCoupon_begintime() {
			return coupon_begintime;
		}

		public void setCoupon_begintime(String coupon_begintime) {
			this.coupon_begintime = coupon_begintime;
		}

		public String getCoupon_endtime() {
			return coupon_endtime;
		}

		public void setCoupon_endtime(String coupon_endtime) {
			this.coupon_endtime = coupon_endtime;
		}

		public String getCoupon_max() {
			return coupon_max;
		}

		public void setCoupon_max(String coupon_max) {
			this.coupon_max = coupon_max;
		}

		public String getCoupon_min() {
			return coupon_min;
		}

		public void setCoupon_min(String coupon_min) {
			this.coupon_min = coupon_min;
		}

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}
	}
}
