/*
 * Holds a response envelope made of a status code, a message and one nested record that describes
 * an exchange listing; that record in turn holds a list of image entries. The outer class, its
 * nested record and the image entry all implement Serializable. An instance and its whole graph
 * can therefore go through Java serialization, as long as the list placed in imgs is itself
 * serializable. None of the three declares a serialVersionUID, so the runtime derives one from
 * each class's shape, and adding, removing or retyping a field changes it. Every member is a plain
 * field behind a getter and setter, with no checks.
 */
package com.ralnevio.meidada.bean.change;

import java.io.Serializable;
import java.util.List;

public class ChangeShopEditBean implements Serializable {

    /**
     * Starts null and stays null until setData runs, so readers must null-check it before reaching
     * into the record.
     */
    private ChangeShopEditData data;
    /**
     * A primitive, so an unset code reads as 0 rather than null, and callers cannot tell a missing
     * code from an explicit 0.
     */
    private int code;
    private String msg;

    public ChangeShopEditData getData() {
        return data;
    }

    public void setData(ChangeShopEditData data) {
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

    /**
     * Static nested, so it can be created without an outer instance. Its fields keep snake_case
     * names, and each accessor capitalises only the first letter of the field name after get or
     * set.
     */
    public static class ChangeShopEditData implements Serializable {

        /**
         * The price, city, size, age and time values below are all Strings, so any numeric or date
         * handling happens outside this class.
         */
        private String exchange_cid;
        private String exchange_cid_name;
        /**
         * exchange_uid and exchange_is_buy are primitives that default to 0, while every other
         * scalar in this record defaults to null.
         */
        private int exchange_uid;
        private String exchange_nowprice;
        private String exchange_price;
        private String exchange_title;
        private String exchange_desc;
        private int exchange_is_buy;
        private String exchange_city;
        private String exchange_brand;
        private String exchange_size;
        private String exchange_old;
        private String exchange_buytime;
        private String exchange_wish;
        private String exchange_address;
        private String exchange_name;
        private String exchange_phone;
        /**
         * For the record to serialize, each element must be serializable too; ImgsBean is.
         */
        private List<ImgsBean> imgs;

        public String getExchange_cid() {
            return exchange_cid;
        }

        public void setExchange_cid(String exchange_cid) {
            this.exchange_cid = exchange_cid;
        }

        public String getExchange_cid_name() {
            return exchange_cid_name;
        }

        public void setExchange_cid_name(String exchange_cid_name) {
            this.exchange_cid_name = exchange_cid_name;
        }

        public String getExchange_nowprice() {
            return exchange_nowprice;
        }

        public void setExchange_nowprice(String exchange_nowprice) {
            this.exchange_nowprice = exchange_nowprice;
        }

        public int getExchange_uid() {
            return exchange_uid;
        }

        public void setExchange_uid(int exchange_uid) {
            this.exchange_uid = exchange_uid;
        }

        public String getExchange_price() {
            return exchange_price;
        }

        public void setExchange_price(String exchange_price) {
            this.exchange_price = exchange_price;
        }

        public String getExchange_title() {
            return exchange_title;
        }

        public void setExchange_title(String exchange_title) {
            this.exchange_title = exchange_title;
        }

        public String getExchange_desc() {
            return exchange_desc;
        }

        public void setExchange_desc(String exchange_desc) {
            this.exchange_desc = exchange_desc;
        }

        public int getExchange_is_buy() {
            return exchange_is_buy;
        }

        public void setExchange_is_buy(int exchange_is_buy) {
            this.exchange_is_buy = exchange_is_buy;
        }

        public String getExchange_city() {
            return exchange_city;
        }

        public void setExchange_city(String exchange_city) {
            this.exchange_city = exchange_city;
        }

        public String getExchange_brand() {
            return exchange_brand;
        }

        public void setExchange_brand(String exchange_brand) {
            this.exchange_brand = exchange_brand;
        }

        public String getExchange_size() {
            return exchange_size;
        }

        public void setExchange_size(String exchange_size) {
            this.exchange_size = exchange_size;
        }

        public String getExchange_old() {
            return exchange_old;
        }

        public void setExchange_old(String exchange_old) {
            this.exchange_old = exchange_old;
        }

        public String getExchange_buytime() {
            return exchange_buytime;
        }

        public void setExchange_buytime(String exchange_buytime) {
            this.exchange_buytime = exchange_buytime;
        }

        public String getExchange_wish() {
            return exchange_wish;
        }

        public void setExchange_wish(String exchange_wish) {
            this.exchange_wish = exchange_wish;
        }

        public String getExchange_address() {
            return exchange_address;
        }

        public void setExchange_address(String exchange_address) {
            this.exchange_address = exchange_address;
        }

        public String getExchange_name() {
            return exchange_name;
        }

        public void setExchange_name(String exchange_name) {
            this.exchange_name = exchange_name;
        }

        public String getExchange_phone() {
            return exchange_phone;
        }

        public void setExchange_phone(String exchange_phone) {
            this.exchange_phone = exchange_phone;
        }

        public List<ImgsBean> getImgs() {
            return imgs;
        }

        /**
         * Stores the caller's list reference as given, with no copy. Later changes to that list,
         * or to the one returned by getImgs, show up in this record.
         */
        public void setImgs(List<ImgsBean> imgs) {
            this.imgs = imgs;
        }

        /**
         * One image entry pairing a numeric id, which is 0 when unset, with a URL string. It is
         * serializable so that lists of it can travel with the record.
         */
        public static class ImgsBean implements Serializable {

            private int imgs_id;
            private String imgs_url;

            public int getImgs_id() {
                return imgs_id;
            }

            public void setImgs_id(int imgs_id) {
                this.imgs_id = imgs_id;
            }

            public String getImgs_url() {
                return imgs_url;
            }

            public void setImgs_url(String imgs_url) {
                this.imgs_url = imgs_url;
            }
        }
    }
}
