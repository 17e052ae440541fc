/*
 * Holds a status code, a message and a list of carousel entries. Each entry has the nine fields of
 * the banner entries in TodayUpNewBean plus carousel_idid and carousel_sort, in a separate class.
 * Plain accessors only.
 */
package com.ralnevio.meidada.bean.buy;

import java.util.List;

public class TodayUpNewTabBean {

    private int code;
    private String msg;
    /**
     * Null rather than empty until set, and the getter returns this reference itself, not a copy.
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

    /**
     * Cannot stand in for the banner type in TodayUpNewBean even though it holds a superset of its
     * fields; code sharing a view between them must copy values or adapt both.
     */
    public static class DataBean {

        /**
         * Ints here default to 0 and Strings to null when unset, so an id of 0 can mean the value
         * was absent.
         */
        private int carousel_id;
        private String carousel_img;
        private int carousel_type;
        private int carousel_status;
        private int carousel_sid;
        private String carousel_utime;
        private String carousel_url;
        private String carousel_urls;
        private String carousel_ids;
        /**
         * An int separate from carousel_id and carousel_ids; it defaults to 0 when unset.
         */
        private int carousel_idid;
        /**
         * Held as a String, so ordering by it with String comparison goes by text and puts "10"
         * before "9". Parse it to a number first if numeric order is wanted, and handle null.
         */
        private String carousel_sort;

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

        public int getCarousel_idid() {
            return carousel_idid;
        }

        public void setCarousel_idid(int carousel_idid) {
            this.carousel_idid = carousel_idid;
        }

        public String getCarousel_sort() {
            return carousel_sort;
        }

        public void setCarousel_sort(String carousel_sort) {
            this.carousel_sort = carousel_sort;
        }
    }
}
