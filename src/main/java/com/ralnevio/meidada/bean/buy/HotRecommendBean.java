/*
 * Holds the hot goods row type inside an outer class that has no fields of its own.
 */
package com.ralnevio.meidada.bean.buy;

import com.ralnevio.meidada.bean.Imgs;

/**
 * Holder of the hot goods type shown by HotRecommendAdapter.
 */
public class HotRecommendBean {

    public static class DataBean {

        private String imgs_url;
        private String goods_title;
        private String goods_nowprice;
        /**
         * Kept as text, so it can be shown as it is but must be parsed before any comparison.
         */
        private String goods_buy;
        /**
         * The card's shape is height / width; for example 300 and 450 give 1.5. Both default to 0,
         * which leaves that ratio undefined.
         */
        private int picture_width;
        private int picture_height;

        public String getImgs_url() {
            return imgs_url;
        }

        public String getGoods_title() {
            return goods_title;
        }

        public String getGoods_nowprice() {
            return goods_nowprice;
        }

        public String getGoods_buy() {
            return goods_buy;
        }

        public int getPicture_width() {
            return picture_width;
        }

        public int getPicture_height() {
            return picture_height;
        }
    }
}
