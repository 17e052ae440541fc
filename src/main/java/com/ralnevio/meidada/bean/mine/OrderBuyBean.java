/*
 * Holds one page of buy orders, each tied to a shop and carrying its goods, total price, ids and a
 * status int. The status selects the stage: for example, 2 is shipped, and any of 5 through 8 is
 * closed, so a check for closed needs a range test. A missing status reads as 0, the same as
 * unpaid.
 */
package com.ralnevio.meidada.bean.mine;

import java.util.List;

/**
 * A page of the user's buy orders.
 */
public class OrderBuyBean {

    private int code;
    private List<OrderBuy> data;

    public int getCode() {
        return code;
    }

    public List<OrderBuy> getData() {
        return data;
    }

    public static class OrderBuy {

        /**
         * Time left to pay, as text.
         */
        private String close_order;
        /**
         * Goods use OrderBuyGoods, a type from this same package that is shared with the order
         * detail bean.
         */
        private List<OrderBuyGoods> goods;
        private String order_allprice;
        private String order_id;
        private String order_no;
        /**
         * 0 unpaid, 1 to ship, 2 shipped, 3 to review, 4 done, 5-8 closed.
         */
        private int order_status;
        private String shop_id;
        private String shop_name;

        public String getClose_order() {
            return close_order;
        }

        public List<OrderBuyGoods> getGoods() {
            return goods;
        }

        public String getOrder_allprice() {
            return order_allprice;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getOrder_no() {
            return order_no;
        }

        public int getOrder_status() {
            return order_status;
        }

        public String getShop_id() {
            return shop_id;
        }

        public String getShop_name() {
            return shop_name;
        }
    }
}
