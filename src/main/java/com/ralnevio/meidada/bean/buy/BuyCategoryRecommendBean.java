/*
 * Holds a category's goods list as an envelope with a status code and a list of goods rows. The
 * outer object only carries code and the list. Each row can be read in full, but only the collect
 * count and the collect flag can be written. A screen can therefore update a row in place after
 * the user collects or uncollects it, without building a new row.
 */
package com.ralnevio.meidada.bean.buy;

import com.ralnevio.meidada.bean.Imgs;

import java.util.List;

/**
 * Response of the goods list of a buy category.
 */
public class BuyCategoryRecommendBean {

    private int code;
    /**
     * Nothing here gives the list a default, so it may be null. Check it before iterating.
     */
    private List<BuyCategoryRecommendData> data;

    public int getCode() {
        return code;
    }

    public List<BuyCategoryRecommendData> getData() {
        return data;
    }

    /**
     * One goods of a category. goods_coll is the collect count as text; is_collect is 1 when collected; stock 0 is sold out.
     */
    public static class BuyCategoryRecommendData {

        private String goods_id;
        private String goods_title;
        private String goods_price;
        private String imgs_url;
        private String goods_coll;
        /**
         * Only this flag and goods_coll have setters, and nothing here keeps them in step. A
         * caller that toggles is_collect must also change goods_coll itself.
         */
        private int is_collect;
        private int stock;

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_title() {
            return goods_title;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getImgs_url() {
            return imgs_url;
        }

        public String getGoods_coll() {
            return goods_coll;
        }

        public void setGoods_coll(String goods_coll) {
            this.goods_coll = goods_coll;
        }

        public int getIs_collect() {
            return is_collect;
        }

        public void setIs_collect(int is_collect) {
            this.is_collect = is_collect;
        }

        public int getStock() {
            return stock;
        }
    }
}
