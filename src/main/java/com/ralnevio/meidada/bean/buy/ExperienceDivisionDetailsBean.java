/*
 * Holds one experience post's detail: a status code and a single data object. That object carries
 * the post's id, text, author, brand, follower count, like and follow flags, a list of classify
 * tags, a list of Imgs and one linked goods. All members are read-only. Goods is nested, so its
 * collect flag sits apart from the post's like and follow flags, and each flag is read from its
 * own object.
 */
package com.ralnevio.meidada.bean.buy;

import com.ralnevio.meidada.bean.Imgs;

import java.util.List;

/**
 * Response of the experience hall detail.
 */
public class ExperienceDivisionDetailsBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * An experience post. like and follow are 1 when the current user liked it or follows its author.
     */
    public static class DataBean {

        private String experience_id;
        private String experience_desc;
        private String user_id;
        private String user_name;
        private String user_head;
        private String brand_name;
        /**
         * The follower count is text, not a number. It can be shown as it is, but arithmetic on it
         * needs parsing first.
         */
        private String count_follow;
        private int like;
        private int follow;
        /**
         * Plain tag texts. Nothing here defaults the list, so it may be null.
         */
        private List<String> classify;
        private List<Imgs> imgs;
        /**
         * A single object, not a list. Nothing here creates it, so it may be null; check before
         * reading its fields.
         */
        private Goods goods;

        public String getExperience_id() {
            return experience_id;
        }

        public String getExperience_desc() {
            return experience_desc;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_head() {
            return user_head;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public String getCount_follow() {
            return count_follow;
        }

        public int getLike() {
            return like;
        }

        public int getFollow() {
            return follow;
        }

        public List<String> getClassify() {
            return classify;
        }

        public List<Imgs> getImgs() {
            return imgs;
        }

        public Goods getGoods() {
            return goods;
        }

        /**
         * The goods linked to the post; collect is 1 when collected.
         */
        public static class Goods {

            private String goods_id;
            private String goods_title;
            private String goods_price;
            private String imgs_url;
            /**
             * An int flag on the goods, separate from the post-level like and follow flags above.
             */
            private int collect;

            public String getGoods_id() {
                return goods_id;
            }

            public String getGoods_title() {
                return goods_title;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public String getImgs_url() {
                return imgs_url;
            }

            public int getCollect() {
                return collect;
            }
        }
    }
}
