package com.ralnevio.meidada.bean;

/**
 * Response of the exchange-state check made before swapping, buying or editing an item.
 */
public class ChangeStateBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Current state of the exchange item; callers treat 1, 2 and -2 as gone (swapped or sold) and 3 as taken off the shelf.
     */
    public static class DataBean {

        private int exchange_status;

        public int getExchange_status() {
            return exchange_status;
        }
    }
}
