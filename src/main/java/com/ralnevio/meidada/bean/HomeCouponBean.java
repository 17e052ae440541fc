/*
 * Models a coupon response as a status code, a message and a data payload. The payload holds one
 * extended entry with an id, an image and a url, plus a list of individual coupons. Values enter
 * only through the setters and leave through the getters, with no checks. Every field, including
 * the nested ones, stays 0 or null until it is set.
 */
package com.ralnevio.meidada.bean;

import java.util.List;

/**
 * Callers reach a coupon through getData(), then getCoupon() for the list or getCoupon_extend()
 * for the single entry. Each step can return null if its value was never set.
 */
public class HomeCouponBean {

    /**
     * Status value of the response. This class does not interpret what any particular code means.
     */
    private int code;
    private String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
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
     * The nested types here are static, so they can be created without an enclosing HomeCouponBean
     * instance, unlike the inner classes in ClassifyBean.
     */
    public static class DataBean {

        private CouponExtendBean coupon_extend;
        /**
         * The list is stored and returned by reference. Changes a caller makes to a list after
         * passing it to setCoupon, or to the list returned by getCoupon, are seen by every holder
         * of this DataBean.
         */
        private List<CouponBean> coupon;

        public CouponExtendBean getCoupon_extend() {
            return coupon_extend;
        }

        public void setCoupon_extend(CouponExtendBean coupon_extend) {
            this.coupon_extend = coupon_extend;
        }

        public List<CouponBean> getCoupon() {
            return coupon;
        }

        public void setCoupon(List<CouponBean> coupon) {
            this.coupon = coupon;
        }

        /**
         * A single entry alongside the coupon list, carrying its own numeric id, an image string
         * and a url string.
         */
        public static class CouponExtendBean {

            private int shop_coupon_ex_id;
            private String shop_coupon_ex_img;
            private String url;

            public int getShop_coupon_ex_id() {
                return shop_coupon_ex_id;
            }

            public void setShop_coupon_ex_id(int shop_coupon_ex_id) {
                this.shop_coupon_ex_id = shop_coupon_ex_id;
            }

            public String getShop_coupon_ex_img() {
                return shop_coupon_ex_img;
            }

            public void setShop_coupon_ex_img(String shop_coupon_ex_img) {
                this.shop_coupon_ex_img = shop_coupon_ex_img;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        public static class CouponBean {

            private int coupon_id;
            /**
             * Start and end times are kept as Strings with no parsing, so any comparison or expiry
             * check has to be done by the caller.
             */
            private String coupon_begintime;
            private String coupon_endtime;
            private int coupon_num;
            private String coupon_desc;
            /**
             * The amount bounds are Strings while coupon_num is an int, so they need converting
             * before any arithmetic.
             */
            private String coupon_max;
            private String coupon_min;
            private int getcoupon;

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

            public int getCoupon_num() {
                return coupon_num;
            }

            public void setCoupon_num(int coupon_num) {
                this.coupon_num = coupon_num;
            }

            public String getCoupon_desc() {
                return coupon_desc;
            }

            public void setCoupon_desc(String coupon_desc) {
                this.coupon_desc = coupon_desc;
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

            public int getCoupon_id() {
                return coupon_id;
            }

            public void setCoupon_id(int coupon_id) {
                this.coupon_id = coupon_id;
            }

            /**
             * Because the field is named getcoupon, its bean accessors become getGetcoupon and
             * setGetcoupon. Renaming the field changes the derived property name.
             */
            public int getGetcoupon() {
                return getcoupon;
            }

            public void setGetcoupon(int getcoupon) {
                this.getcoupon = getcoupon;
            }
        }
    }
}
