/*
 * Holds a result code, a message and one order record. The record has string fields for a cancel
 * value, an id, a number, a total price, a goods title and an account, plus int status and goods
 * count. The record is a single object, not a list, and is null until setData is called.
 */
package com.ralnevio.meidada.bean.mine;

public class OrderBuyCancelBean {

	private int code;
	private String msg;
	private OrderBuyCancel data;

	public void setData(OrderBuyCancel data) {
		this.data = data;
	}

	public OrderBuyCancel getData() {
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
	 * Inner class: an OrderBuyCancel must be created through an OrderBuyCancelBean and keeps a
	 * reference to it.
	 */
	public class OrderBuyCancel {

		private String order_cancel;
		private String order_id;
		private String order_no;
		/**
		 * The total price is text, so parse it before doing arithmetic.
		 */
		private String order_allprice;
		/**
		 * Status and goods count are ints, so unset values read as 0 and cannot be told apart from
		 * a real 0.
		 */
		private int order_status;
		private String order_goods_title;
		private int order_goods_count;
		private String order_to_account;
		public String getOrder_to_account() {
			return order_to_account;
		}

		public void setOrder_to_account(String order_to_account) {
			this.order_to_account = order_to_account;
		}

		public String getOrder_cancel() {
			return order_cancel;
		}

		public void setOrder_cancel(String order_cancel) {
			this.order_cancel = order_cancel;
		}

		public String getOrder_id() {
			return order_id;
		}

		public void setOrder_id(String order_id) {
			this.order_id = order_id;
		}

		public String getOrder_no() {
			return order_no;
		}

		public void setOrder_no(String order_no) {
			this.order_no = order_no;
		}

		public String getOrder_allprice() {
			return order_allprice;
		}

		public void setOrder_allprice(String order_allprice) {
			this.order_allprice = order_allprice;
		}

		public int getOrder_status() {
			return order_status;
		}

		public void setOrder_status(int order_status) {
			this.order_status = order_status;
		}

		public String getOrder_goods_title() {
			return order_goods_title;
		}

		public void setOrder_goods_title(String order_goods_title) {
			this.order_goods_title = order_goods_title;
		}

		public int getOrder_goods_count() {
			return order_goods_count;
		}

		public void setOrder_goods_count(int order_goods_count) {
			this.order_goods_count = order_goods_count;
		}
	}
}
