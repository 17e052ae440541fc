package com.ralnevio.meidada.bean.change;

/**
 * Answer to publishing an exchange item: its new id.
 */
public class PutChangeBean {

    private int code;
    private PutChangeData data;

    public int getCode() {
        return code;
    }

    public PutChangeData getData() {
        return data;
    }

    public static class PutChangeData {

        private String exchange_id;

        public String getExchange_id() {
            return exchange_id;
        }
    }
}
