/*
 * Holds the experience hall list as a status code and a list of post rows. Each row is a slimmer
 * form of the detail post: author name, head and city, brand, like flag, tag texts and images. It
 * has no description, goods or follow data, so a row alone cannot fill the detail view.
 */
package com.ralnevio.meidada.bean.buy;

import com.ralnevio.meidada.bean.Imgs;

import java.util.List;

/**
 * Response of the experience hall list.
 */
public class ExperienceDivisionListBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One experience post of the list; like is 1 when the current user liked it.
     */
    public static class DataBean {

        private String experience_id;
        private String user_name;
        private String user_head;
        private String user_city;
        private String brand_name;
        private int like;
        /**
         * The tag list and the image list have no defaults and may be null.
         */
        private List<String> classify;
        private List<Imgs> imgs;

        public String getExperience_id() {
            return experience_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_head() {
            return user_head;
        }

        public String getUser_city() {
            return user_city;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public int getLike() {
            return like;
        }

        public List<String> getClassify() {
            return classify;
        }

        public List<Imgs> getImgs() {
            return imgs;
        }
    }
}
