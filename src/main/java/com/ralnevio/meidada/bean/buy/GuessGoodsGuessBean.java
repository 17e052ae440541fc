package com.ralnevio.meidada.bean.buy;

import com.ralnevio.meidada.bean.Imgs;

/**
 * Holder of the guessed goods type shown by GuessGoodsGuesslAdapter.
 */
public class GuessGoodsGuessBean {

    /**
     * A guessed goods card; goods_coll is shown as the collect count and drawn red when it is 1.
     */
    public static class DataBean {

        private String imgs;
        private String goods_title;
        private String goods_nowprice;
        private int goods_coll;
        private int picture_width;
        private int picture_height;

        public String getImgs() {
            return imgs;
        }

        public String getGoods_title() {
            return goods_title;
        }

        public String getGoods_nowprice() {
            return goods_nowprice;
        }

        public int getGoods_coll() {
            return goods_coll;
        }

        public int getPicture_width() {
            return picture_width;
        }

        public int getPicture_height() {
            return picture_height;
        }
    }
}
