package com.ralnevio.meidada.bean.pay;

/**
 * Answer to an Alipay payment request.
 */
public class AliPayBean {

    private int code;
    private AliPayData data;

    public int getCode() {
        return code;
    }

    public AliPayData getData() {
        return data;
    }

    public static class AliPayData {

        /**
         * Signed order string handed to the Alipay SDK.
         */
        private String orderStr;

        public String getOrderStr() {
            return orderStr;
        }
    }
}
