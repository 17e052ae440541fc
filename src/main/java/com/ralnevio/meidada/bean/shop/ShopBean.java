/*
 * Holds a response envelope of an integer code, a message and one ShopData object describing a
 * shop, with getters and setters that store and return values unchanged. ShopData is static
 * nested, so it can be built without a ShopBean instance. Before a setter runs, int fields read 0
 * and the others read null, so a missing data object has to be checked before reading shop
 * details.
 */
package com.ralnevio.meidada.bean.shop;

public class ShopBean {

    private int code;
    private ShopData data;
    private String msg;

    public ShopData getData() {
        return data;
    }

    public void setData(ShopData data) {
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

    public static class ShopData {

        private String shop_phone;
        private int shop_num;
        private String shop_bg_img;
        private String shop_name;
        private String shop_head;
        /**
         * shop_follow and is_follow are both ints with no link kept between them here; changing
         * one through its setter leaves the other as it was.
         */
        private int shop_follow;
        /**
         * Stored as a String, so star ratings need parsing before any numeric use.
         */
        private String shop_stars;
        private int is_follow;

        public String getShop_phone() {
            return shop_phone;
        }

        public void setShop_phone(String shop_phone) {
            this.shop_phone = shop_phone;
        }

        public int getShop_num() {
            return shop_num;
        }

        public void setShop_num(int shop_num) {
            this.shop_num = shop_num;
        }

        public String getShop_bg_img() {
            return shop_bg_img;
        }

        public void setShop_bg_img(String shop_bg_img) {
            this.shop_bg_img = shop_bg_img;
        }

        public String getShop_name() {
            return shop_name;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }

        public String getShop_head() {
            return shop_head;
        }

        public void setShop_head(String shop_head) {
            this.shop_head = shop_head;
        }

        public int getShop_follow() {
            return shop_follow;
        }

        public void setShop_follow(int shop_follow) {
            this.shop_follow = shop_follow;
        }

        public int getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }

        public String getShop_stars() {
            return shop_stars;
        }

        public void setShop_stars(String shop_stars) {
            this.shop_stars = shop_stars;
        }
    }
}
