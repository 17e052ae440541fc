/*
 * Holds collected shops, each with its name, head picture, id and a list of picture strings. Only
 * count is an int; the follow and number fields are text, and every field is read-only.
 */
package com.ralnevio.meidada.bean.mine;

import java.util.List;

/**
 * Collected shops.
 */
public class CollectionStoreBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * count reads as 0 when the answer leaves it out.
         */
        private int count;
        /**
         * imgs_all is a list of plain strings and is null when absent.
         */
        private List<String> imgs_all;
        private String shop_follow;
        private String shop_head;
        private String shop_id;
        private String shop_name;
        private String shop_num;

        public int getCount() {
            return count;
        }

        public List<String> getImgs_all() {
            return imgs_all;
        }

        public String getShop_follow() {
            return shop_follow;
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

        public String getShop_num() {
            return shop_num;
        }
    }
}
