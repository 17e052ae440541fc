/*
 * Holds the full detail of one buy order: shop, goods, amounts, receiver, courier, latest tracking
 * entry and timers. Unlike the list bean, order_status has a setter, so the stage can change in
 * place, for example from 2 to 3, without building a new object. All other fields are read-only,
 * and all except the status are text.
 */
package com.ralnevio.meidada.bean.mine;

import java.util.List;

/**
 * Detail of one buy order.
 */
public class OrderBuyDetailsBean {

    private int code;
    private OrderBuyDetails data;

    public int getCode() {
        return code;
    }

    public OrderBuyDetails getData() {
        return data;
    }

    /**
     * One buy order; orderAcceptStation/Time are the latest tracking entry, shutDown the time
     * left until receipt is confirmed automatically.
     */
    public static class OrderBuyDetails {

        private String close_order;
        /**
         * The courier is described by three strings: a coding, a name and a number.
         */
        private String courier_coding;
        private String courier_name;
        private String courier_number;
        private List<OrderBuyGoods> goods;
        /**
         * Only the latest tracking entry is kept, as a station string and a time string; no full
         * history is stored.
         */
        private String orderAcceptStation;
        private String orderAcceptTime;
        private String order_address;
        /**
         * The amounts, including insurance, are text and need parsing before any sum or
         * comparison.
         */
        private String order_allprice;
        private String order_goods_allprice;
        private String order_id;
        private String order_insurance;
        /**
         * order_name, order_phone and order_address hold the delivery contact as plain text.
         */
        private String order_name;
        private String order_no;
        private String order_phone;
        /**
         * 0 unpaid, 1 to ship, 2 shipped, 3 to review, 4 done, 5-8 closed.
         */
        private int order_status;
        private String order_time;
        private String shop_id;
        private String shop_name;
        /**
         * shutDown and close_order are both countdowns kept as text, not numbers.
         */
        private String shutDown;

        public String getClose_order() {
            return close_order;
        }

        public String getCourier_coding() {
            return courier_coding;
        }

        public String getCourier_name() {
            return courier_name;
        }

        public String getCourier_number() {
            return courier_number;
        }

        public List<OrderBuyGoods> getGoods() {
            return goods;
        }

        public String getOrderAcceptStation() {
            return orderAcceptStation;
        }

        public String getOrderAcceptTime() {
            return orderAcceptTime;
        }

        public String getOrder_address() {
            return order_address;
        }

        public String getOrder_allprice() {
            return order_allprice;
        }

        public String getOrder_goods_allprice() {
            return order_goods_allprice;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getOrder_insurance() {
            return order_insurance;
        }

        public String getOrder_name() {
            return order_name;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getOrder_phone() {
            return order_phone;
        }

        public int getOrder_status() {
            return order_status;
        }

        /**
         * This is the only setter in the class; a value outside 0 to 8 fits none of the listed
         * stages.
         */
        public void setOrder_status(int order_status) {
            this.order_status = order_status;
        }

        public String getOrder_time() {
            return order_time;
        }

        public String getShop_id() {
            return shop_id;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getShutDown() {
            return shutDown;
        }
    }
}
