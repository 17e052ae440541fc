package com.ralnevio.meidada.bean.pay;

/**
 * Answer to a UnionPay payment request.
 */
public class UnionPayBean {

    private int code;
    private UnionPayData data;

    public int getCode() {
        return code;
    }

    public UnionPayData getData() {
        return data;
    }

    public static class UnionPayData {

        /**
         * UnionPay transaction number for the payment plugin.
         */
        private String tn;

        public String getTn() {
            return tn;
        }
    }
}
