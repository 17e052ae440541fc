/*
 * Holds a server answer with the detail of one goods: title, description, prices, images, sold and
 * review counts, whether the user collected it, its promotion kind, the latest review, the shop
 * coupon, the shop summary and three shop scores. Money and counts are mostly text, so a caller
 * parses them before doing arithmetic. The nested classes are static and have getters only, so
 * their fields are filled reflectively; grade and imgs are plain string lists.
 */
package com.ralnevio.meidada.bean.shop;

import java.util.List;

/**
 * Detail of one goods (Detail/Detail) with its latest review, shop and coupon.
 */
public class ShopDetailBean {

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
         * 1 when the current user collected the goods.
         */
        private int collect;
        /**
         * Latest review, or null.
         */
        private CommentBean comment;
        /**
         * Number of reviews.
         */
        private String comments;
        /**
         * Gson leaves this null when the answer has no coupon key, so check for null before
         * reading coupon_min or coupon_max.
         */
        private CouponBean coupon;
        /**
         * 0 plain, 1 and 2 promotion kinds.
         */
        private int goods_activities;
        /**
         * Number sold.
         */
        private String goods_buy;
        private String goods_desc;
        /**
         * Text here, while Good keeps goods_id as an int, so copying it into a Good needs
         * Integer.parseInt.
         */
        private String goods_id;
        /**
         * Both prices are text, such as "79.00" and "99.00"; any difference or total must be
         * computed after parsing them.
         */
        private String goods_nowprice;
        private String goods_price;
        private String goods_title;
        /**
         * Three shop scores: goods, delivery, logistics.
         */
        private List<String> grade;
        private List<String> imgs;
        private ShopBean shop;

        public int getCollect() {
            return collect;
        }

        public CommentBean getComment() {
            return comment;
        }

        public String getComments() {
            return comments;
        }

        public CouponBean getCoupon() {
            return coupon;
        }

        public int getGoods_activities() {
            return goods_activities;
        }

        public String getGoods_buy() {
            return goods_buy;
        }

        public String getGoods_desc() {
            return goods_desc;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_nowprice() {
            return goods_nowprice;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getGoods_title() {
            return goods_title;
        }

        public List<String> getGrade() {
            return grade;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public ShopBean getShop() {
            return shop;
        }

        public static class CommentBean {

            private String buygoods_attribute;
            private String buygoods_desc;
            private String buygoods_time;
            /**
             * The shop's reply, or null.
             */
            private MjlyBean mjly;
            /**
             * Images of the latest review sit one level deeper than in ShopAppraiseBean: each son
             * entry holds its own imgs_url list, so a caller walks two lists to reach an address.
             */
            private List<SonBean> son;
            private String user_head;
            private String user_name;

            public String getBuygoods_attribute() {
                return buygoods_attribute;
            }

            public String getBuygoods_desc() {
                return buygoods_desc;
            }

            public String getBuygoods_time() {
                return buygoods_time;
            }

            public MjlyBean getMjly() {
                return mjly;
            }

            public List<SonBean> getSon() {
                return son;
            }

            public String getUser_head() {
                return user_head;
            }

            public String getUser_name() {
                return user_name;
            }

            /**
             * Same shape as ShopAppraiseBean's MjlyBean but a separate type, so one cannot be
             * passed where the other is expected.
             */
            public static class MjlyBean {

                private String buygoods_reply_desc;

                public String getBuygoods_reply_desc() {
                    return buygoods_reply_desc;
                }
            }

            public static class SonBean {

                private List<ImgsUrlBean> imgs_url;

                public List<ImgsUrlBean> getImgs_url() {
                    return imgs_url;
                }

                public static class ImgsUrlBean {

                    private String imgs_url;

                    public String getImgs_url() {
                        return imgs_url;
                    }
                }
            }
        }

        /**
         * Shop coupon: coupon_min off when spending coupon_max.
         */
        public static class CouponBean {

            private String coupon_max;
            /**
             * Both bounds are text; with coupon_max "100" and coupon_min "10" the offer reads as
             * 10 off when spending 100.
             */
            private String coupon_min;

            public String getCoupon_max() {
                return coupon_max;
            }

            public String getCoupon_min() {
                return coupon_min;
            }
        }

        /**
         * The shop summary, with counts such as shop_allgoods, shop_coll and shop_num kept as
         * text; shop_id is text here while Good keeps shop_id as an int, so moving it into a Good
         * needs Integer.parseInt.
         */
        public static class ShopBean {

            private String shop_allgoods;
            private String shop_coll;
            private String shop_head;
            private String shop_id;
            private String shop_name;
            private String shop_num;
            private String shop_phone;

            public String getShop_allgoods() {
                return shop_allgoods;
            }

            public String getShop_coll() {
                return shop_coll;
            }

            public String getShop_head() {
                return shop_head;
            }

            public String getShop_id() {
                return shop_id;
            }

            public String getShop_name() {
                return shop_name;
            }

            public String getShop_num() {
                return shop_num;
            }

            public String getShop_phone() {
                return shop_phone;
            }
        }
    }
}
