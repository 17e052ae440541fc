/*
 * Holds collected items of two kinds in one list, told apart by collect_type. gid names the goods
 * or exchange item, and collect_id names the collection entry itself. Every field is read-only,
 * and all except the type are text.
 */
package com.ralnevio.meidada.bean.mine;

import java.util.List;

/**
 * Collected goods and exchange items.
 */
public class CollectionGoodsBean {

    private int code;
    private List<CollectionGoodsData> data;

    public int getCode() {
        return code;
    }

    public List<CollectionGoodsData> getData() {
        return data;
    }

    public static class CollectionGoodsData {

        private String collect_id;
        /**
         * 0: shop goods, 2: exchange item; gid is its id.
         */
        private int collect_type;
        private String exchange_uid;
        private String gid;
        /**
         * imgs is a single string here, not a list of Imgs as in the post beans.
         */
        private String imgs;
        /**
         * Both prices are text, so comparing or summing them needs parsing first.
         */
        private String nowprice;
        private String price;
        private String title;

        public String getCollect_id() {
            return collect_id;
        }

        public int getCollect_type() {
            return collect_type;
        }

        public String getExchange_uid() {
            return exchange_uid;
        }

        public String getGid() {
            return gid;
        }

        public String getImgs() {
            return imgs;
        }

        public String getNowprice() {
            return nowprice;
        }

        public String getPrice() {
            return price;
        }

        public String getTitle() {
            return title;
        }
    }
}
