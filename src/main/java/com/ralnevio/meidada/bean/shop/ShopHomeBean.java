/*
 * Holds the shop home response: an int code, a message and one ShopHomeData that groups three
 * lists of CouponBean, ShufflingBean and LargerBean entries. All classes only store values with
 * plain getters and setters. data and each list are null until set, so reading
 * getData().getCoupon() on a bean whose data was never set throws NullPointerException.
 */
package com.ralnevio.meidada.bean.shop;

import java.util.List;

/**
 * Unlike the two size beans, this class implements no interface, so it cannot be passed where an
 * ItemBean is required.
 */
public class ShopHomeBean {

    private int code;
    /**
     * A single object rather than a list. Its lists are stored and returned by reference, so
     * changes made through a getter alter this bean.
     */
    private ShopHomeData data;
    private String msg;

    public ShopHomeData getData() {
        return data;
    }

    public void setData(ShopHomeData data) {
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
     * Static nested class that can be created without a ShopHomeBean. The three lists are
     * independent and may differ in length or be null.
     */
    public static class ShopHomeData {
        private List<CouponBean> coupon;
        private List<ShufflingBean> shuffling;
        private List<LargerBean> larger;

        public List<CouponBean> getCoupon() {
            return coupon;
        }

        public void setCoupon(List<CouponBean> coupon) {
            this.coupon = coupon;
        }

        public List<ShufflingBean> getShuffling() {
            return shuffling;
        }

        public void setShuffling(List<ShufflingBean> shuffling) {
            this.shuffling = shuffling;
        }

        public List<LargerBean> getLarger() {
            return larger;
        }

        public void setLarger(List<LargerBean> larger) {
            this.larger = larger;
        }

        public static class LargerBean {

            /**
             * Here the gid is a String, while ShufflingBean keeps goodstype_gid as an int, so code
             * comparing the two must convert one side first, e.g. Integer.parseInt("12") == 12.
             */
            private String goodstype_gid;
            private String goodstype_img;

            public String getGoodstype_gid() {
                return goodstype_gid;
            }

            public void setGoodstype_gid(String goodstype_gid) {
                this.goodstype_gid = goodstype_gid;
            }

            public String getGoodstype_img() {
                return goodstype_img;
            }

            public void setGoodstype_img(String goodstype_img) {
                this.goodstype_img = goodstype_img;
            }
        }

        public static class ShufflingBean {

            /**
             * An int here, defaulting to 0 when never set.
             */
            private int goodstype_gid;
            private String goodstype_img;

            public int getGoodstype_gid() {
                return goodstype_gid;
            }

            public void setGoodstype_gid(int goodstype_gid) {
                this.goodstype_gid = goodstype_gid;
            }

            public String getGoodstype_img() {
                return goodstype_img;
            }

            public void setGoodstype_img(String goodstype_img) {
                this.goodstype_img = goodstype_img;
            }
        }

        public static class CouponBean {

            private int coupon_num;
            /**
             * coupon_max and coupon_min are Strings, so comparing them needs parsing first;
             * compared as text, "100" is less than "20".
             */
            private String coupon_max;
            private String coupon_min;
            /**
             * Begin and end times are unparsed strings; nothing checks that the end follows the
             * begin.
             */
            private String coupon_begintime;
            private String coupon_endtime;
            private String coupon_id;
            private int coupon_person;
            /**
             * Plain int with no range check. Its accessors are named getGetcoupon and setGetcoupon
             * because the field name already starts with get.
             */
            private int getcoupon;

            public int getCoupon_num() {
                return coupon_num;
            }

            public void setCoupon_num(int coupon_num) {
                this.coupon_num = coupon_num;
            }

            public int getCoupon_person() {
                return coupon_person;
            }

            public void setCoupon_person(int coupon_person) {
                this.coupon_person = coupon_person;
            }

            public String getCoupon_max() {
                return coupon_max;
            }

            public void setCoupon_max(String coupon_max) {
                this.coupon_max = coupon_max;
            }

            public String getCoupon_min() {
                return coupon_min;
            }

            public void setCoupon_min(String coupon_min) {
                this.coupon_min = coupon_min;
            }

            public String getCoupon_begintime() {
                return coupon_begintime;
            }

            public void setCoupon_begintime(String coupon_begintime) {
                this.coupon_begintime = coupon_begintime;
            }

            public String getCoupon_endtime() {
                return coupon_endtime;
            }

            public void setCoupon_endtime(String coupon_endtime) {
                this.coupon_endtime = coupon_endtime;
            }

            public String getCoupon_id() {
                return coupon_id;
            }

            public void setCoupon_id(String coupon_id) {
                this.coupon_id = coupon_id;
            }

            public int getGetcoupon() {
                return getcoupon;
            }

            public void setGetcoupon(int getcoupon) {
                this.getcoupon = getcoupon;
            }
        }
    }
}
