/*
 * Holds a server answer with a page of goods from a shop's list or a search; each entry has an id,
 * title, current price, image, collect count and the user's collect flag. Unlike most beans here,
 * every entry field except goods_id has a setter, so a caller can change a row in place while its
 * id stays fixed.
 */
package com.ralnevio.meidada.bean.shop;

import java.util.List;

/**
 * A page of a shop's goods or of goods search results.
 */
public class ShopGoodsBean {

    private int code;
    private List<ShopGoodsData> data;

    public int getCode() {
        return code;
    }

    public List<ShopGoodsData> getData() {
        return data;
    }

    public static class ShopGoodsData {

        /**
         * Collect count as text.
         */
        private String goods_coll;
        private String goods_id;
        private String goods_nowprice;
        private String goods_title;
        private String imgs;
        /**
         * 1 when the current user collected the goods.
         */
        private int is_collect;

        public String getGoods_coll() {
            return goods_coll;
        }

        public void setGoods_coll(String goods_coll) {
            this.goods_coll = goods_coll;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_nowprice() {
            return goods_nowprice;
        }

        public void setGoods_nowprice(String goods_nowprice) {
            this.goods_nowprice = goods_nowprice;
        }

        public String getGoods_title() {
            return goods_title;
        }

        public void setGoods_title(String goods_title) {
            this.goods_title = goods_title;
        }

        public String getImgs() {
            return imgs;
        }

        public void setImgs(String imgs) {
            this.imgs = imgs;
        }

        public int getIs_collect() {
            return is_collect;
        }

        /**
         * Nothing here changes goods_coll when is_collect changes; a caller toggling collection
         * must also update the count text, e.g. from "12" to "13".
         */
        public void setIs_collect(int is_collect) {
            this.is_collect = is_collect;
        }
    }
}
