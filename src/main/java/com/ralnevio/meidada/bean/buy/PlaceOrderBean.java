/*
 * Holds the order placing response: a status code, a message text and one data object. That object
 * carries the new order's id, number and amount to pay, all as text.
 */
package com.ralnevio.meidada.bean.buy;

/**
 * Response of placing an order: the new order's id, number and amount to pay.
 */
public class PlaceOrderBean {

    private int code;
    /**
     * A message text beside code. This class does not tie its content to any code value.
     */
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String order_id;
        private String order_no;
        /**
         * The amount is text; parse it before any arithmetic or any comparison with a price.
         */
        private String order_pay_price;

        public String getOrder_id() {
            return order_id;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getOrder_pay_price() {
            return order_pay_price;
        }
    }
}
