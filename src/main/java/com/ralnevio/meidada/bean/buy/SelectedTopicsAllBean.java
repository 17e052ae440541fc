/*
 * Holds the all-subjects page response: a status code and one data object with two lists, the
 * subjects and the goods. Subject rows carry an id, name, description and description image. Goods
 * rows carry an id, title, sale price, image and goods_coll. All members are read-only, so a
 * collect change cannot be written back into a row.
 */
package com.ralnevio.meidada.bean.buy;

import com.ralnevio.meidada.bean.Imgs;

import java.util.List;

/**
 * Response of the all-subjects page: the subjects and a goods list.
 */
public class SelectedTopicsAllBean {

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
         * Each list may be null, since nothing here gives it a default.
         */
        private List<ShopSubclassifyBean> shopSubclassify;
        private List<ListBean> list;

        public List<ShopSubclassifyBean> getShopSubclassify() {
            return shopSubclassify;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ShopSubclassifyBean {

            /**
             * The subject id is text and is the only field here that identifies the subject.
             */
            private String subject_id;
            private String subject_name;
            private String subject_desc;
            private String subject_descimg;

            public String getSubject_id() {
                return subject_id;
            }

            public String getSubject_name() {
                return subject_name;
            }

            public String getSubject_desc() {
                return subject_desc;
            }

            public String getSubject_descimg() {
                return subject_descimg;
            }
        }

        /**
         * goods_coll is shown as the collect count and drawn red when it is 1.
         */
        public static class ListBean {

            private String goods_id;
            private String goods_title;
            private String goods_nowprice;
            private String imgs_url;
            /**
             * An int here, while goods_coll is text in other goods beans. A value of 1 is drawn
             * red; 0 or 2 are not.
             */
            private int goods_coll;

            public String getGoods_id() {
                return goods_id;
            }

            public String getGoods_title() {
                return goods_title;
            }

            public String getGoods_nowprice() {
                return goods_nowprice;
            }

            public String getImgs_url() {
                return imgs_url;
            }

            public int getGoods_coll() {
                return goods_coll;
            }
        }
    }
}
