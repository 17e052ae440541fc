/*
 * Holds a server answer with an order's payment state, kept as the text order_status inside data;
 * code holds the answer's status.
 */
package com.ralnevio.meidada.bean.pay;

/**
 * Payment state of an order.
 */
public class PayStatusBean {

    private int code;
    private PayStatusData data;

    public int getCode() {
        return code;
    }

    public PayStatusData getData() {
        return data;
    }

    public static class PayStatusData {

        private String order_status;

        public String getOrder_status() {
            return order_status;
        }
    }
}
