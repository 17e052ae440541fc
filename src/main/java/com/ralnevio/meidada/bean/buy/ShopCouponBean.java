/*
 * Holds a status code, a message and a list of coupon entries. Each entry carries an id, validity
 * start and end, two amount limits, two counts and an int flag read through getGetcoupon. The
 * classes only store and return values.
 */
package com.ralnevio.meidada.bean.buy;

import java.util.List;

public class ShopCouponBean {

    private int code;
    private String msg;
    /**
     * Returned by reference with no copy, and null rather than empty when never set.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int coupon_id;
        /**
         * Times are kept as raw Strings, so any check against the current time has to parse them
         * first, and a null means the value was not supplied.
         */
        private String coupon_begintime;
        /**
         * Stored as Strings rather than numbers; comparing them as text ranks "100" below "20", so
         * parse before comparing.
         */
        private String coupon_max;
        private int coupon_person;
        private int coupon_num;
        private String coupon_endtime;
        private String coupon_min;
        /**
         * A plain int whose accessor becomes getGetcoupon under JavaBean naming; it reads 0 when
         * absent.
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

        public int getCoupon_id() {
            return coupon_id;
        }

        public void setCoupon_id(int coupon_id) {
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
