package com.ralnevio.meidada.bean.buy;

import com.ralnevio.meidada.bean.Imgs;

/**
 * Response of the goods card request on the experience hall detail.
 */
public class GoodsBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * collect is 1 when the current user collected the goods.
     */
    public static class DataBean {

        private String goods_id;
        private String goods_title;
        private String goods_nowprice;
        private String imgs;
        private int collect;

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_title() {
            return goods_title;
        }

        public String getGoods_nowprice() {
            return goods_nowprice;
        }

        public String getImgs() {
            return imgs;
        }

        public int getCollect() {
            return collect;
        }
    }
}
