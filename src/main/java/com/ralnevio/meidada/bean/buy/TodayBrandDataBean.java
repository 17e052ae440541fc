/*
 * Holds the answer for a brand page: a status code and a data object that carries two lists, the
 * shop records (shopShop) and the goods shown first. Each shop record gives a name, a head image
 * address, a background image address and a description. Each goods record gives an id, a title,
 * two prices as text and an image address. Only getters exist, so callers can only read the
 * object.
 */
package com.ralnevio.meidada.bean.buy;

import com.ralnevio.meidada.bean.Imgs;

import java.util.List;

/**
 * Response of a brand (shop) page: the shop and its first goods.
 */
public class TodayBrandDataBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Kept as a list; a caller that wants the single shop must check that it is non-null and
         * non-empty before reading an element.
         */
        private List<ShopShopBean> shopShop;
        private List<GoodsBean> goods;

        public List<ShopShopBean> getShopShop() {
            return shopShop;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public static class ShopShopBean {

            private String shop_name;
            private String shop_head;
            private String shop_bg_img;
            private String shop_desc;

            public String getShop_name() {
                return shop_name;
            }

            public String getShop_head() {
                return shop_head;
            }

            public String getShop_bg_img() {
                return shop_bg_img;
            }

            public String getShop_desc() {
                return shop_desc;
            }
        }

        public static class GoodsBean {

            private String goods_id;
            private String goods_title;
            private String goods_price;
            private String goods_nowprice;
            private String imgs_url;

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
        }
    }
}
