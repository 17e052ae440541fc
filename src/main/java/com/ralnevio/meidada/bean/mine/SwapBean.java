/*
 * Holds a server answer listing a user's exchange items: code holds the status and data holds one
 * Swap per item. Every Swap field has only a getter except exchange_status, whose setter lets a
 * caller change an item's state on the object in hand without parsing the answer again.
 */
package com.ralnevio.meidada.bean.mine;

import java.util.List;

/**
 * A user's exchange items.
 */
public class SwapBean {

    private int code;
    /**
     * Gson leaves this null when the answer has no data key, and nothing in this class supplies an
     * empty list.
     */
    private List<Swap> data;

    public int getCode() {
        return code;
    }

    public List<Swap> getData() {
        return data;
    }

    public static class Swap {

        /**
         * How many users want to swap for it, as text.
         */
        private String count;
        private String exchange_city;
        private String exchange_id;
        private String exchange_like;
        /**
         * Prices, counts, likes and the city are all kept as text, so a caller must parse them
         * before comparing or adding them.
         */
        private String exchange_nowprice;
        private String exchange_num;
        private String exchange_price;
        /**
         * -1 deposit unpaid, 0 on offer, 1 swapped away, 2 in trade, 3 taken down, -2 deleted.
         */
        private int exchange_status;
        private String exchange_title;
        private String imgs;

        public String getCount() {
            return count;
        }

        public String getExchange_city() {
            return exchange_city;
        }

        public String getExchange_id() {
            return exchange_id;
        }

        public String getExchange_like() {
            return exchange_like;
        }

        public String getExchange_nowprice() {
            return exchange_nowprice;
        }

        public String getExchange_num() {
            return exchange_num;
        }

        public String getExchange_price() {
            return exchange_price;
        }

        public int getExchange_status() {
            return exchange_status;
        }

        /**
         * Changes only this object; the server is not told by this call.
         */
        public void setExchange_status(int exchange_status) {
            this.exchange_status = exchange_status;
        }

        public String getExchange_title() {
            return exchange_title;
        }

        public String getImgs() {
            return imgs;
        }
    }
}
