/*
 * Holds a status code, a message and a list of carousel entries, with plain getters and setters
 * and no checks or logic. The outer class is the envelope and the nested static class describes
 * each entry, so callers read getCode and getMsg before walking getData. Unset int fields read as
 * 0 and unset String or List fields read as null, so a missing payload shows up as a null list
 * rather than an empty one.
 */
package com.ralnevio.meidada.bean.buy;

import java.util.List;

public class NewSaladsBannerBean {

    private int code;
    private String msg;
    /**
     * The getter hands back this same list reference, not a copy, so adding to or removing from
     * the returned list changes the bean's contents; it stays null until setData is called or the
     * field is filled.
     */
    private List<NewSaladsBannerData> data;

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

    public List<NewSaladsBannerData> getData() {
        return data;
    }

    public void setData(List<NewSaladsBannerData> data) {
        this.data = data;
    }



    /**
     * Static nested, so it can be created without an outer instance. Its nine fields match those
     * of the banner entry type in TodayUpNewBean, yet the classes are unrelated, so one cannot be
     * passed where the other is expected.
     */
    public static class NewSaladsBannerData {

        private int carousel_id;
        private String carousel_img;
        private int carousel_type;
        private int carousel_status;
        private int carousel_sid;
        private String carousel_utime;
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
