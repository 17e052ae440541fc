/*
 * Carries the response for a category that has sub categories: a status code and one data object
 * with a banner list and a sub category list. Each banner row pairs an image with cateimg_type and
 * cateimg_idid, which a caller reads together to decide what a tap opens. Each sub category row
 * carries its id, two names, an image and a type text. Every member is read-only, so nothing here
 * changes a row after it is filled.
 */
package com.ralnevio.meidada.bean.buy;

import com.ralnevio.meidada.bean.Imgs;

import java.util.List;

/**
 * Response of a category with sub categories: banner images and the sub categories.
 */
public class BuyCategorySonBean {

    private int code;
    private BuyCategorySon data;

    public int getCode() {
        return code;
    }

    public BuyCategorySon getData() {
        return data;
    }

    public static class BuyCategorySon {

        private List<BannerBean> banner;
        /**
         * Like banner, this list has no default and may be null.
         */
        private List<CategoryNameBean> categoryName;

        public List<BannerBean> getBanner() {
            return banner;
        }

        public List<CategoryNameBean> getCategoryName() {
            return categoryName;
        }

        /**
         * cateimg_type: 1 goods, 2 shop, 3 experience apply, 4 swap home; cateimg_idid is the goods or shop id.
         */
        public static class BannerBean {

            private String cateimg_img;
            /**
             * An int code, unlike the text id beside it. Values other than 1 to 4 match no case in
             * the class comment.
             */
            private int cateimg_type;
            private String cateimg_idid;

            public String getCateimg_img() {
                return cateimg_img;
            }

            public int getCateimg_type() {
                return cateimg_type;
            }

            public String getCateimg_idid() {
                return cateimg_idid;
            }
        }

        /**
         * A sub category; type "0" has no further sub categories.
         */
        public static class CategoryNameBean {

            private String c_id;
            private String c_name;
            private String c_ename;
            private String imgs_url;
            /**
             * Kept as text, so the check for no further sub categories compares against the string
             * "0", not the int 0. A null type matches neither.
             */
            private String type;

            public String getC_id() {
                return c_id;
            }

            public String getC_name() {
                return c_name;
            }

            public String getC_ename() {
                return c_ename;
            }

            public String getImgs_url() {
                return imgs_url;
            }

            public String getType() {
                return type;
            }
        }
    }
}
