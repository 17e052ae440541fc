/*
 * Parses the shopping cart response into shops, each with its cart rows, and has no setters, so it
 * is read-only after parsing. A row holds a cart record id, shop and goods ids, a quantity, two
 * prices, an image, the chosen colour and size text and a goods_detail_id.
 */
package com.ralnevio.meidada.bean;

import java.util.List;

/**
 * Response of the shopping cart list.
 */
public class ShopCarListBean {

    private int code;
    /**
     * One entry per shop, with its goods in son.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One shop of the cart with its goods.
     */
    public static class DataBean {

        private String shop_name;
        private List<SonBean> son;

        public String getShop_name() {
            return shop_name;
        }

        public List<SonBean> getSon() {
            return son;
        }

        /**
         * One cart row. goods_price is the sale price; when it is empty or 0, goods_detail_price is the
         * price. cart_nature is the chosen colour and size text.
         */
        public static class SonBean {

            private String rec_id;
            /**
             * shop_id and goods_id are ints while rec_id and goods_detail_id are text, so each
             * must be compared or passed with its own type.
             */
            private int shop_id;
            private int goods_id;
            private String goods_name;
            private int goods_number;
            /**
             * Prices are text and must be parsed before any arithmetic. For example, a goods_price
             * of "0" with a goods_detail_price of "59" means the price is 59.
             */
            private String goods_price;
            private String goods_detail_price;
            private String goods_detail_img;
            private String cart_nature;
            private String goods_detail_id;

            public String getRec_id() {
                return rec_id;
            }

            public int getShop_id() {
                return shop_id;
            }

            public int getGoods_id() {
                return goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public int getGoods_number() {
                return goods_number;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public String getGoods_detail_price() {
                return goods_detail_price;
            }

            public String getGoods_detail_img() {
                return goods_detail_img;
            }

            public String getCart_nature() {
                return cart_nature;
            }

            public String getGoods_detail_id() {
                return goods_detail_id;
            }
        }
    }
}
