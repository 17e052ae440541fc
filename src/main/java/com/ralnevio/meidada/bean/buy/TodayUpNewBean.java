/*
 * Holds a status code, a message and one data object containing two lists: goods entries and
 * banner entries. Goods entries hold id, title, description, current price, price and image URL,
 * all as Strings. Banner entries hold the same nine carousel fields as NewSaladsBannerData but as
 * a distinct class. Callers go from getData to either list, and each step can yield null, so the
 * path must be checked at both levels. Accessors only, with no logic.
 */
package com.ralnevio.meidada.bean.buy;

import java.util.List;

public class TodayUpNewBean {

    private int code;
    private String msg;
    /**
     * A single object that is null until set; getData().getShelvesTodayList() throws
     * NullPointerException when it was never filled.
     */
    private TodayUpNewData data;

    public TodayUpNewData getData() {
        return data;
    }

    public void setData(TodayUpNewData data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }


    public static class TodayUpNewData {

        /**
         * The two lists are independent: either may be null or empty while the other has entries.
         * The getters return the stored reference, so edits to a returned list change this object.
         */
        private List<ShelvesTodayListBean> shelvesTodayList;
        private List<ShelvesTodayBannerBean> shelvesTodayBanner;

        public List<ShelvesTodayListBean> getShelvesTodayList() {
            return shelvesTodayList;
        }

        public void setShelvesTodayList(List<ShelvesTodayListBean> shelvesTodayList) {
            this.shelvesTodayList = shelvesTodayList;
        }

        public List<ShelvesTodayBannerBean> getShelvesTodayBanner() {
            return shelvesTodayBanner;
        }

        public void setShelvesTodayBanner(List<ShelvesTodayBannerBean> shelvesTodayBanner) {
            this.shelvesTodayBanner = shelvesTodayBanner;
        }

        /**
         * Every field, including the id and both prices, is a String. An id compared with equals
         * must match the text exactly, so "7" and "07" differ.
         */
        public static class ShelvesTodayListBean {

            private String goods_id;
            private String goods_title;
            private String goods_desc;
            /**
             * Two price fields side by side; neither is derived from the other here, and both must
             * be parsed before arithmetic.
             */
            private String goods_nowprice;
            private String goods_price;
            private String imgs_url;

            public String getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(String goods_id) {
                this.goods_id = goods_id;
            }

            public String getGoods_title() {
                return goods_title;
            }

            public void setGoods_title(String goods_title) {
                this.goods_title = goods_title;
            }

            public String getGoods_desc() {
                return goods_desc;
            }

            public void setGoods_desc(String goods_desc) {
                this.goods_desc = goods_desc;
            }

            public String getGoods_nowprice() {
                return goods_nowprice;
            }

            public void setGoods_nowprice(String goods_nowprice) {
                this.goods_nowprice = goods_nowprice;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public void setGoods_price(String goods_price) {
                this.goods_price = goods_price;
            }

            public String getImgs_url() {
                return imgs_url;
            }

            public void setImgs_url(String imgs_url) {
                this.imgs_url = imgs_url;
            }
        }

        /**
         * Has the same nine fields and types as NewSaladsBannerData and the first nine of
         * TodayUpNewTabBean.DataBean, but is unrelated to either, so converting between them means
         * copying field by field.
         */
        public static class ShelvesTodayBannerBean {

            /**
             * Ints default to 0 when unset and Strings to null, so an id of 0 cannot be told apart
             * from a missing one.
             */
            private int carousel_id;
            private String carousel_img;
            private int carousel_type;
            private int carousel_status;
            private int carousel_sid;
            private String carousel_utime;
            /**
             * carousel_url, carousel_urls and carousel_ids are all raw Strings. Nothing here
             * parses or checks them, so callers must handle null and malformed text.
             */
            private String carousel_url;
            private String carousel_urls;
            private String carousel_ids;

            public int getCarousel_id() {
                return carousel_id;
            }

            public void setCarousel_id(int carousel_id) {
                this.carousel_id = carousel_id;
            }

            public String getCarousel_img() {
                return carousel_img;
            }

            public void setCarousel_img(String carousel_img) {
                this.carousel_img = carousel_img;
            }

            public int getCarousel_type() {
                return carousel_type;
            }

            public void setCarousel_type(int carousel_type) {
                this.carousel_type = carousel_type;
            }

            public int getCarousel_status() {
                return carousel_status;
            }

            public void setCarousel_status(int carousel_status) {
                this.carousel_status = carousel_status;
            }

            public int getCarousel_sid() {
                return carousel_sid;
            }

            public void setCarousel_sid(int carousel_sid) {
                this.carousel_sid = carousel_sid;
            }

            public String getCarousel_utime() {
                return carousel_utime;
            }

            public void setCarousel_utime(String carousel_utime) {
                this.carousel_utime = carousel_utime;
            }

            public String getCarousel_url() {
                return carousel_url;
            }

            public void setCarousel_url(String carousel_url) {
                this.carousel_url = carousel_url;
            }

            public String getCarousel_urls() {
                return carousel_urls;
            }

            public void setCarousel_urls(String carousel_urls) {
                this.carousel_urls = carousel_urls;
            }

            public String getCarousel_ids() {
                return carousel_ids;
            }

            public void setCarousel_ids(String carousel_ids) {
                this.carousel_ids = carousel_ids;
            }
        }
    }
}
