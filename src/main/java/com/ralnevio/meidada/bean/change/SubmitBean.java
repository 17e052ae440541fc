package com.ralnevio.meidada.bean.change;

/**
 * Answer to submitting a swap/buy order: the order number to pay.
 */
public class SubmitBean {

    private int code;
    private String msg;
    private SubmitData data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public SubmitData getData() {
        return data;
    }

    public static class SubmitData {

        private String order_no;

        public String getOrder_no() {
            return order_no;
        }
    }
}
