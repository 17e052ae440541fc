/*
 * Holds the shops the user follows, each with an id, name, head picture and goods count. Every
 * value, including the goods count, is read-only text, so it must be parsed before any arithmetic.
 */
package com.ralnevio.meidada.bean.mine;

import java.util.List;

/**
 * Followed shops.
 */
public class FollowStoreBean {

    private int code;
    private List<FollowStore> data;

    public int getCode() {
        return code;
    }

    public List<FollowStore> getData() {
        return data;
    }

    public static class FollowStore {

        /**
         * The goods count is text, not an int.
         */
        private String shop_all_goods;
        private String shop_head;
        private String shop_id;
        private String shop_name;

        public String getShop_all_goods() {
            return shop_all_goods;
        }

        public String getShop_head() {
            return shop_head;
        }

        public String getShop_id() {
            return shop_id;
        }

        public String getShop_name() {
            return shop_name;
        }
    }
}
