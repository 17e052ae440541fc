/*
 * Wraps a result code, a message and a list of exchange listings. Each listing holds ids, a city,
 * a title, a description, a current price, a time string, a status code and images. The outer
 * accessors pass the list through unchanged, so a caller that edits the returned list edits the
 * bean's own list. The entry type is a static nested class and can be built on its own.
 */
package com.ralnevio.meidada.bean.mine;

import java.util.List;

public class ChangeShopBean {

    private int code;
    private String msg;
    /**
     * Null until setData runs, so a missing list and an empty list are different states here.
     */
    private List<ChangeShopData> data;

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

    public List<ChangeShopData> getData() {
        return data;
    }

    public void setData(List<ChangeShopData> data) {
        this.data = data;
    }

    public static class ChangeShopData {

        /**
         * Both ids are ints, so an absent value reads back as 0 rather than null.
         */
        private int exchange_id;
        private String exchange_city;
        private String exchange_title;
        private String exchange_desc;
        /**
         * Current price is text, so parse it before comparing or summing.
         */
        private String exchange_nowprice;
        /**
         * Time is a plain string, and this class never checks or parses its format.
         */
        private String ex_goods_time;
        /**
         * Raw status int with no constants here. An unset field reads 0, so it cannot be told
         * apart from a status that was set to 0.
         */
        private int ex_goods_status;
        private int ex_goods_id;
        /**
         * Images are held as one string, not a list.
         */
        private String imgs;

        public int getEx_goods_id() {
            return ex_goods_id;
        }

        public void setEx_goods_id(int ex_goods_id) {
            this.ex_goods_id = ex_goods_id;
        }

        public String getExchange_nowprice() {
            return exchange_nowprice;
        }

        public void setExchange_nowprice(String exchange_nowprice) {
            this.exchange_nowprice = exchange_nowprice;
        }

        public String getEx_goods_time() {
            return ex_goods_time;
        }

        public void setEx_goods_time(String ex_goods_time) {
            this.ex_goods_time = ex_goods_time;
        }

        public String getExchange_desc() {
            return exchange_desc;
        }

        public void setExchange_desc(String exchange_desc) {
            this.exchange_desc = exchange_desc;
        }

        public String getExchange_title() {
            return exchange_title;
        }

        public void setExchange_title(String exchange_title) {
            this.exchange_title = exchange_title;
        }

        public String getExchange_city() {
            return exchange_city;
        }

        public void setExchange_city(String exchange_city) {
            this.exchange_city = exchange_city;
        }

        public int getExchange_id() {
            return exchange_id;
        }

        public void setExchange_id(int exchange_id) {
            this.exchange_id = exchange_id;
        }

        public int getEx_goods_status() {
            return ex_goods_status;
        }

        public void setEx_goods_status(int ex_goods_status) {
            this.ex_goods_status = ex_goods_status;
        }

        public String getImgs() {
            return imgs;
        }

        public void setImgs(String imgs) {
            this.imgs = imgs;
        }
    }
}
