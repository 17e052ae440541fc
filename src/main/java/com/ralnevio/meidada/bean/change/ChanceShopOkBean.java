/*
 * Holds the answer to confirming a swap: a status code, a message text and a data object whose
 * only field is the new order number as text.
 */
package com.ralnevio.meidada.bean.change;

/**
 * Answer to confirming a swap (Exchangebuy/determinemessage): the new swap order number.
 */
public class ChanceShopOkBean {

    private int code;
    private String msg;
    private ChanceShopOkData data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ChanceShopOkData getData() {
        return data;
    }

    public static class ChanceShopOkData {

        private String order_change_no;

        public String getOrder_change_no() {
            return order_change_no;
        }
    }
}
