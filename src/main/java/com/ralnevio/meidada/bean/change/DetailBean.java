/*
 * Models the detail answer of one exchange item as a tree: a code, then DetailData with the item
 * record (DetailsBean) and a list of comment records (MessageBean). The item record holds prices
 * and descriptive fields as text, flags and counts as ints, its images as ImgsBean entries and the
 * users who want it as WantImg entries. Each comment holds its own list of ReplyBean entries. Item
 * and reply records are read-only. Comment records have setters for every field except replies, so
 * a screen can change a shown comment in place, such as its like state and count.
 */
package com.ralnevio.meidada.bean.change;

import java.util.List;

/**
 * Detail of one exchange item (Exchange/exchangedetails) with its latest comments.
 */
public class DetailBean {

    private int code;
    private DetailData data;

    public int getCode() {
        return code;
    }

    public DetailData getData() {
        return data;
    }

    /**
     * A user who wants to swap for the item (only the avatar is shown).
     */
    public static class WantImg {

        private String user_head;

        public String getUser_head() {
            return user_head;
        }
    }

    public static class DetailData {

        /**
         * A single item record that stays null when not filled, so callers check it before reading
         * any field.
         */
        private DetailsBean details;
        private List<MessageBean> message;

        public DetailsBean getDetails() {
            return details;
        }

        /**
         * Holds only the latest comments, as the class note says; LookAllComentBean holds the full
         * list with the same row fields.
         */
        public List<MessageBean> getMessage() {
            return message;
        }

        public static class DetailsBean {

            /**
             * Both prices are kept as text; nothing here parses or compares them.
             */
            private String buyPrice;
            /**
             * collect, follow and like are ints that read 0 when not filled.
             */
            private int collect;
            private String exchange_brand;
            private String exchange_buytime;
            private String exchange_city;
            private String exchange_desc;
            private String exchange_id;
            private int exchange_is_buy;
            /**
             * Kept as text; no parsing or checks happen here.
             */
            private String exchange_old;
            private String exchange_size;
            /**
             * Status as text ("-2".."3"), parsed to int by the screen.
             */
            private String exchange_status;
            private String exchange_time;
            private String exchange_title;
            private String exchange_wish;
            private int follow;
            /**
             * The item's images in the order given; the list stays null when not filled.
             */
            private List<ImgsBean> imgs;
            private int like;
            private String price;
            private String user_head;
            /**
             * Numeric id of the poster; the screen compares it as text with the logged-in id.
             */
            private int user_id;
            private String user_name;
            /**
             * Nothing ties this list's length to wantnum, since both are read separately, so the
             * count can exceed the number of avatars shown.
             */
            private List<WantImg> wantimg;
            /**
             * The count of users who want the item; it reads 0 when not filled.
             */
            private int wantnum;

            public String getBuyPrice() {
                return buyPrice;
            }

            public int getCollect() {
                return collect;
            }

            public String getExchange_brand() {
                return exchange_brand;
            }

            public String getExchange_buytime() {
                return exchange_buytime;
            }

            public String getExchange_city() {
                return exchange_city;
            }

            public String getExchange_desc() {
                return exchange_desc;
            }

            public String getExchange_id() {
                return exchange_id;
            }

            public int getExchange_is_buy() {
                return exchange_is_buy;
            }

            public String getExchange_old() {
                return exchange_old;
            }

            public String getExchange_size() {
                return exchange_size;
            }

            public String getExchange_status() {
                return exchange_status;
            }

            public String getExchange_time() {
                return exchange_time;
            }

            public String getExchange_title() {
                return exchange_title;
            }

            public String getExchange_wish() {
                return exchange_wish;
            }

            public int getFollow() {
                return follow;
            }

            public List<ImgsBean> getImgs() {
                return imgs;
            }

            public int getLike() {
                return like;
            }

            public String getPrice() {
                return price;
            }

            public String getUser_head() {
                return user_head;
            }

            public int getUser_id() {
                return user_id;
            }

            public String getUser_name() {
                return user_name;
            }

            public List<WantImg> getWantimg() {
                return wantimg;
            }

            public int getWantnum() {
                return wantnum;
            }

            /**
             * Wraps one image address per entry.
             */
            public static class ImgsBean {

                private String imgs_url;

                public String getImgs_url() {
                    return imgs_url;
                }
            }
        }

        /**
         * Holds the same fields as LookAllComentData, so a row can be copied field by field
         * between the two; unlike there, reply has no setter.
         */
        public static class MessageBean {

            private String comment_desc;
            private String comment_id;
            /**
             * Like count as text.
             */
            private String comment_like;
            private String comment_time;
            /**
             * 1 when the current user liked the comment.
             */
            private int like;
            /**
             * Each reply here carries only its text and author name, fewer fields than
             * LookAllComentData.ReplyBean.
             */
            private List<ReplyBean> reply;
            private String user_head;
            private String user_id;
            private String user_name;

            public String getComment_desc() {
                return comment_desc;
            }

            /**
             * The setters let a row be built locally, for example from an AddCommentData answer
             * whose field names match.
             */
            public void setComment_desc(String comment_desc) {
                this.comment_desc = comment_desc;
            }

            public String getComment_id() {
                return comment_id;
            }

            public void setComment_id(String comment_id) {
                this.comment_id = comment_id;
            }

            public String getComment_like() {
                return comment_like;
            }

            /**
             * The count is text and has no link to like. Keeping them in step, for example "4" to
             * "5" as like goes from 0 to 1, is left to the caller.
             */
            public void setComment_like(String comment_like) {
                this.comment_like = comment_like;
            }

            public String getComment_time() {
                return comment_time;
            }

            public void setComment_time(String comment_time) {
                this.comment_time = comment_time;
            }

            public int getLike() {
                return like;
            }

            /**
             * Expected to be 0 or 1 by the note above; nothing here checks the range.
             */
            public void setLike(int like) {
                this.like = like;
            }

            public List<ReplyBean> getReply() {
                return reply;
            }

            public String getUser_head() {
                return user_head;
            }

            public void setUser_head(String user_head) {
                this.user_head = user_head;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getUser_name() {
                return user_name;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            /**
             * No constructor is declared, unlike LookAllComentData.ReplyBean, so only the implicit
             * no-argument one exists.
             */
            public static class ReplyBean {

                private String reply_desc;
                private String user_name;

                public String getReply_desc() {
                    return reply_desc;
                }

                public String getUser_name() {
                    return user_name;
                }
            }
        }
    }
}
