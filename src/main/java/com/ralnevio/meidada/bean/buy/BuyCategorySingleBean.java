/*
 * Carries a leaf category response: a status code and one data object. That object holds the
 * banner image list and a single result with the category name and description. All members are
 * read-only, and each banner keeps only its image path, with no type or id to act on.
 */
package com.ralnevio.meidada.bean.buy;

import java.util.List;

/**
 * Response of a leaf category: its banner images and its name and description.
 */
public class BuyCategorySingleBean {

    private int code;
    private BuyCategorySingleData data;

    public int getCode() {
        return code;
    }

    public BuyCategorySingleData getData() {
        return data;
    }

    public static class BuyCategorySingleData {

        private List<BannerBean> banner;
        /**
         * A single object, not a list: a leaf category has one name and description and no sub
         * categories to list.
         */
        private ResultBean result;

        public List<BannerBean> getBanner() {
            return banner;
        }

        public ResultBean getResult() {
            return result;
        }

        public static class BannerBean {

            private String cateimg_img;

            public String getCateimg_img() {
                return cateimg_img;
            }
        }

        public static class ResultBean {

            private String c_name;
            private String c_desc;

            public String getC_name() {
                return c_name;
            }

            public String getC_desc() {
                return c_desc;
            }
        }
    }
}
