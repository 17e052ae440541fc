/*
 * Holds a server answer with all reviews of a goods: data has one CommentBean per review and a
 * list of JudegBean summary tags. Each review carries the buyer's name and head image, the bought
 * attributes, text, time, its images as a list of one-field ImgsUrlBean, and an optional shop
 * reply in MjlyBean. The nested classes are static, so they can be built without an outer
 * instance.
 */
package com.ralnevio.meidada.bean.shop;

import java.util.List;

/**
 * All reviews of a goods (Detail/commentAll) with summary tags.
 */
public class ShopAppraiseBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<CommentBean> comment;
        /**
         * Spelled judeg as the key stands; renaming the field would stop Gson from filling it.
         */
        private List<JudegBean> judeg;

        public List<CommentBean> getComment() {
            return comment;
        }

        public List<JudegBean> getJudeg() {
            return judeg;
        }

        public static class CommentBean {

            private String buygoods_attribute;
            private String buygoods_desc;
            /**
             * Kept as sent, as text, not a parsed time.
             */
            private String buygoods_time;
            /**
             * Each image is wrapped in an object holding a single imgs_url string, so a caller
             * calls getImgs_url() on every entry to get the address text.
             */
            private List<ImgsUrlBean> imgs_url;
            /**
             * The shop's reply, or null.
             */
            private MjlyBean mjly;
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

            public List<ImgsUrlBean> getImgs_url() {
                return imgs_url;
            }

            public MjlyBean getMjly() {
                return mjly;
            }

            public String getUser_head() {
                return user_head;
            }

            public String getUser_name() {
                return user_name;
            }

            public static class ImgsUrlBean {

                private String imgs_url;

                public String getImgs_url() {
                    return imgs_url;
                }
            }

            public static class MjlyBean {

                private String buygoods_reply_desc;

                public String getBuygoods_reply_desc() {
                    return buygoods_reply_desc;
                }
            }
        }

        /**
         * A summary tag of the reviews.
         */
        public static class JudegBean {

            private String message;
            /**
             * Kind of tag (1-3), picks its colour and icon.
             */
            private int type;

            public String getMessage() {
                return message;
            }

            public int getType() {
                return type;
            }
        }
    }
}
