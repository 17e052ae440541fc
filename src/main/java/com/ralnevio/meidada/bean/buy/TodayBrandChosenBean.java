/*
 * Holds the answer listing a shop's chosen goods: a status code and a list of goods rows. Each row
 * gives an id, a title, two prices, an image address, a collect value and a like flag. Nothing
 * here sets the fields, so a value not filled from the answer keeps its Java default (0 or null).
 */
package com.ralnevio.meidada.bean.buy;

import com.ralnevio.meidada.bean.Imgs;

import java.util.List;

/**
 * Response of the chosen goods of a brand (shop).
 */
public class TodayBrandChosenBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * likes is 1 when the current user liked the goods.
     */
    public static class DataBean {

        private String goods_id;
        private String goods_title;
        /**
         * Both prices are kept as text, so the caller parses or shows them as given.
         */
        private String goods_price;
        private String goods_nowprice;
        private String imgs_url;
        private String goods_coll;
        private int likes;

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_title() {
            return goods_title;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getGoods_nowprice() {
            return goods_nowprice;
        }

        public String getImgs_url() {
            return imgs_url;
        }

        public String getGoods_coll() {
            return goods_coll;
        }

        public int getLikes() {
            return likes;
        }
    }
}
