/*
 * Holds one page of today's new goods: a status code and a list of rows, each with an id, a title,
 * a description, the price as text, an image address and a stock count.
 */
package com.ralnevio.meidada.bean.buy;

import com.ralnevio.meidada.bean.Imgs;

import java.util.List;

/**
 * Response of the page-wise list of goods new today.
 */
public class TodayUpNewGoodsBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * stock 0 is sold out.
     */
    public static class DataBean {

        private String goods_id;
        private String goods_title;
        private String goods_desc;
        private String goods_price;
        private String imgs_url;
        /**
         * A plain int, so a row without a stock value reads 0 and counts as sold out by the rule
         * above.
         */
        private int stock;

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_title() {
            return goods_title;
        }

        public String getGoods_desc() {
            return goods_desc;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getImgs_url() {
            return imgs_url;
        }

        public int getStock() {
            return stock;
        }
    }
}
