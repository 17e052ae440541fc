/*
 * Holds a subject's detail: a status code and one data object. That object has the subject's
 * header fields and a list of its goods. Each goods row adds the selling shop's name, head image
 * and collect text to the goods data, plus a like flag and the image size. All members are
 * read-only.
 */
package com.ralnevio.meidada.bean.buy;

import com.ralnevio.meidada.bean.Imgs;

import java.util.List;

/**
 * Response of a subject's detail: the subject and its goods.
 */
public class SelectedTopicsDetailBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * One subject object, read once. res holds the goods rows under it.
         */
        private SubjectBean subject;
        /**
         * Has no default, so it may be null; check before iterating.
         */
        private List<ResBean> res;

        public SubjectBean getSubject() {
            return subject;
        }

        public List<ResBean> getRes() {
            return res;
        }

        public static class SubjectBean {

            /**
             * Has no id field, unlike the subject rows of the all-subjects response, so the
             * subject's id is not available from here.
             */
            private String subject_name;
            private String subject_desc;
            private String subject_mark;
            private String subject_imgurl;

            public String getSubject_name() {
                return subject_name;
            }

            public String getSubject_desc() {
                return subject_desc;
            }

            public String getSubject_mark() {
                return subject_mark;
            }

            public String getSubject_imgurl() {
                return subject_imgurl;
            }
        }

        /**
         * A goods of the subject; likes is 1 when the current user liked it.
         */
        public static class ResBean {

            private String goods_id;
            private String goods_title;
            private String goods_desc;
            private String imgs_url;
            private String shop_name;
            private String shop_head;
            /**
             * The shop's collect count, kept as text. It is separate from likes, which is this
             * goods' own flag.
             */
            private String shop_coll;
            private int likes;
            /**
             * The card's shape is height / width. For example, 500 wide and 750 high is 1.5, so a
             * card 200 wide is 300 tall. Both default to 0, so check the width before dividing.
             */
            private int picture_width;
            private int picture_height;

            public String getGoods_id() {
                return goods_id;
            }

            public String getGoods_title() {
                return goods_title;
            }

            public String getGoods_desc() {
                return goods_desc;
            }

            public String getImgs_url() {
                return imgs_url;
            }

            public String getShop_name() {
                return shop_name;
            }

            public String getShop_head() {
                return shop_head;
            }

            public String getShop_coll() {
                return shop_coll;
            }

            public int getLikes() {
                return likes;
            }

            public int getPicture_width() {
                return picture_width;
            }

            public int getPicture_height() {
                return picture_height;
            }
        }
    }
}
