/*
 * Holds a server answer with a shop's new goods grouped by day: data is a list of days, each with
 * a time text and that day's goods. The goods entries carry the same fields as
 * ShopGoodsBean.ShopGoodsData but as a separate read-only type, so a list built for one cannot
 * hold the other.
 */
package com.ralnevio.meidada.bean.shop;

import java.util.List;

/**
 * A shop's new goods by day.
 */
public class ShopNewBean {

    private int code;
    private List<ShopNewData> data;

    public int getCode() {
        return code;
    }

    public List<ShopNewData> getData() {
        return data;
    }

    /**
     * The goods a shop put on sale on one day.
     */
    public static class ShopNewData {

        private List<GoodsBean> goods;
        private String time;

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public String getTime() {
            return time;
        }

        public static class GoodsBean {

            private String goods_coll;
            private String goods_id;
            private String goods_nowprice;
            private String goods_title;
            private String imgs;
            /**
             * There is no setter here, unlike ShopGoodsBean, so a shown row's collect state cannot
             * be changed on this object.
             */
            private int is_collect;

            public String getGoods_coll() {
                return goods_coll;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public String getGoods_nowprice() {
                return goods_nowprice;
            }

            public String getGoods_title() {
                return goods_title;
            }

            public String getImgs() {
                return imgs;
            }

            public int getIs_collect() {
                return is_collect;
            }
        }
    }
}
