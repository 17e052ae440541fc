/*
 * Holds a result code, a message and a list of rule entries, each with a string id, title and
 * description, all set and read through plain accessors.
 */
package com.ralnevio.meidada.bean.mine;

import java.util.List;

public class CouponRulesBean {

	private int code;
	private String msg;
	private List<CouponRules> data;

	public void setData(List<CouponRules> data) {
		this.data = data;
	}

	public List<CouponRules> getData() {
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
	 * Inner class, so each CouponRules needs an enclosing CouponRulesBean to be created.
	 */
	public class CouponRules {

		/**
		 * The id is a string, so compare ids with equals, not ==.
		 */
		private String rules_id;
		private String rules_title;
		private String rules_desc;

		public void setRules_id(String rules_id) {
			this.rules_id = rules_id;
		}

		public String getRules_id() {
			return rules_id;
		}

		public void setRules_title(String rules_title) {
			this.rules_title = rules_title;
		}

		public String getRules_title() {
			return rules_title;
		}

		public void setRules_desc(String rules_desc) {
			this.rules_desc = rules_desc;
		}

		public String getRules_desc() {
			return rules_desc;
		}
	}
}
