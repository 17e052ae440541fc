package com.ralnevio.meidada.bean.buy;

import java.util.List;

/**
 * Response of the postage template request of an order.
 */
public class OrderPostageBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * The postage entries for the chosen address; the caller only checks whether there are any.
     */
    public static class DataBean {

        private List<Object> postage;

        public List<Object> getPostage() {
            return postage;
        }
    }
}
