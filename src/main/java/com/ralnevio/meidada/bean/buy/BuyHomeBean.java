/*
 * Models the buy home page response: a status code and one data object holding five lists, one per
 * page section. The sections are banners, today's brands, experience halls, selected subjects and
 * hot brands. Each list row is a nested read-only class. SubjectBean nests a list of lists of
 * image rows for its thumbnails. LikeBean is declared beside the others, but no field of DataBean
 * holds it.
 */
package com.ralnevio.meidada.bean.buy;

import com.ralnevio.meidada.bean.Imgs;

import java.util.List;

/**
 * Response of the buy home page: banners, brands, experience halls, subjects and hot brands.
 */
public class BuyHomeBean {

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
         * Nothing here defaults these five lists to empty, so any of them may be null; check each
         * before iterating.
         */
        private List<CarouselBean> carousel;
        private List<BrandBean> brand;
        private List<ShopExperienceBean> shopExperience;
        private List<SubjectBean> subject;
        private List<HotBean> hot;

        public List<CarouselBean> getCarousel() {
            return carousel;
        }

        public List<BrandBean> getBrand() {
            return brand;
        }

        public List<ShopExperienceBean> getShopExperience() {
            return shopExperience;
        }

        public List<SubjectBean> getSubject() {
            return subject;
        }

        public List<HotBean> getHot() {
            return hot;
        }

        /**
         * A banner. carousel_type and carousel_sid choose the target; carousel_idid is the goods or shop id, carousel_urls a web page.
         */
        public static class CarouselBean {

            private String carousel_img;
            private int carousel_type;
            private int carousel_sid;
            /**
             * Text even when it holds a numeric goods or shop id, so compare it with equals rather
             * than as a number.
             */
            private String carousel_idid;
            private String carousel_urls;

            public String getCarousel_img() {
                return carousel_img;
            }

            public int getCarousel_type() {
                return carousel_type;
            }

            public int getCarousel_sid() {
                return carousel_sid;
            }

            public String getCarousel_idid() {
                return carousel_idid;
            }

            public String getCarousel_urls() {
                return carousel_urls;
            }
        }

        /**
         * Today's brand: shop id and its picture.
         */
        public static class BrandBean {

            /**
             * The shop id is text; the picture and the id go together, one pair per brand.
             */
            private String shop_id;
            private String shop_pimg;

            public String getShop_id() {
                return shop_id;
            }

            public String getShop_pimg() {
                return shop_pimg;
            }
        }

        /**
         * An experience hall entry of the home page: id, title, a time kept as text and one image
         * path. No date parsing happens here.
         */
        public static class ShopExperienceBean {

            private String experience_id;
            private String experience_title;
            private String experience_time;
            private String imgs_url;

            public String getExperience_id() {
                return experience_id;
            }

            public String getExperience_title() {
                return experience_title;
            }

            public String getExperience_time() {
                return experience_time;
            }

            public String getImgs_url() {
                return imgs_url;
            }
        }

        /**
         * A selected subject; son holds groups of images, RecommendAdapter shows the first of each group.
         */
        public static class SubjectBean {

            private String subject_id;
            private String subject_name;
            private String subject_mark;
            private String subject_imgurl;
            /**
             * The outer list has one entry per thumbnail group, and each inner list holds the
             * images of that group. For example, [[a, b], [c]] gives two groups, and showing the
             * first of each yields thumbnails a and c. An empty inner list has no first element to
             * show.
             */
            private List<List<SonBean>> son;

            public String getSubject_id() {
                return subject_id;
            }

            public String getSubject_name() {
                return subject_name;
            }

            public String getSubject_mark() {
                return subject_mark;
            }

            public String getSubject_imgurl() {
                return subject_imgurl;
            }

            public List<List<SonBean>> getSon() {
                return son;
            }

            /**
             * Has the same two fields as BuyBuySubjectChildBean.SonBean, but it is a separate type
             * with no setters, so one cannot be passed where the other is expected.
             */
            public static class SonBean {

                private String imgs_id;
                private String imgs_url;

                public String getImgs_id() {
                    return imgs_id;
                }

                public String getImgs_url() {
                    return imgs_url;
                }
            }
        }

        /**
         * A hot brand row: the shop's id, name and head image, plus one goods description and
         * image. Each row carries a single shop id.
         */
        public static class HotBean {

            private String shop_id;
            private String shop_name;
            private String shop_head;
            private String goods_desc;
            private String imgs_url;

            public String getShop_id() {
                return shop_id;
            }

            public String getShop_name() {
                return shop_name;
            }

            public String getShop_head() {
                return shop_head;
            }

            public String getGoods_desc() {
                return goods_desc;
            }

            public String getImgs_url() {
                return imgs_url;
            }
        }

        /**
         * A guess-you-like card; likes is 1 when collected.
         */
        public static class LikeBean {

            private String imgs_url;
            private String goods_title;
            private String goods_nowprice;
            private String goods_coll;
            /**
             * An int flag, while goods_coll beside it is the count kept as text.
             */
            private int likes;
            /**
             * The ratio of these two gives the image's shape. For an image 400 wide and 600 high,
             * a card 200 wide would be 200 * 600 / 400 = 300 tall. Both are 0 by default, so check
             * the width before dividing.
             */
            private int picture_width;
            private int picture_height;

            public String getImgs_url() {
                return imgs_url;
            }

            public String getGoods_title() {
                return goods_title;
            }

            public String getGoods_nowprice() {
                return goods_nowprice;
            }

            public String getGoods_coll() {
                return goods_coll;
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
