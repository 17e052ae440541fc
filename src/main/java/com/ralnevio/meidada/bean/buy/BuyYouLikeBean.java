package com.ralnevio.meidada.bean.buy;

import com.ralnevio.meidada.bean.Imgs;

import java.util.List;

/**
 * Response of the guess-you-like list.
 */
public class BuyYouLikeBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One guess-you-like goods. goods_coll is the collect count as text; likes is 1 when collected;
     * stock 0 is sold out. goods_nowprice is the sale price; when it is empty or 0, goods_price is shown.
     */
    public static class DataBean {

        private String goods_id;
        private String goods_title;
        private String goods_price;
        private String goods_nowprice;
        private String imgs_url;
        private String goods_coll;
        private int likes;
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

        public String getGoods_nowprice() {
            return goods_nowprice;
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

        public int getLikes() {
            return likes;
        }

        public void setLikes(int likes) {
            this.likes = likes;
        }

        public int getStock() {
            return stock;
        }
    }
}
