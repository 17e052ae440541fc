/*
 * Holds a server answer with the parameters for a WeChat payment request; all seven are kept as
 * text and have getters only.
 */
package com.ralnevio.meidada.bean.pay;

/**
 * Answer to a WeChat payment request.
 */
public class WxPayBean {

    private int code;
    private WxPay data;

    public int getCode() {
        return code;
    }

    public WxPay getData() {
        return data;
    }

    /**
     * The fields of a WeChat PayReq.
     */
    public static class WxPay {

        private String appid;
        private String noncestr;
        /**
         * Named packagestr because package is a Java keyword and cannot name a field; with Gson's
         * default naming the JSON key must be packagestr too.
         */
        private String packagestr;
        private String partnerid;
        private String prepayid;
        private String sign;
        private String timestamp;

        public String getAppid() {
            return appid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getPackagestr() {
            return packagestr;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getSign() {
            return sign;
        }

        public String getTimestamp() {
            return timestamp;
        }
    }
}
