/*
 * Holds all comments of one exchange item or post: a code and a list of LookAllComentData rows.
 * Each row has the comment's id, text, time, like count as text and like flag, the author's id,
 * name and head, and a list of ReplyBean entries. Every comment field has a setter, so a screen
 * can edit a row in place, for example to add a reply or change the likes. Replies can be built
 * locally through their six-argument constructor.
 */
package com.ralnevio.meidada.bean.change;

import java.util.List;

/**
 * All comments of an exchange item or a post, each with its replies.
 */
public class LookAllComentBean {

    private int code;
    private List<LookAllComentData> data;

    public int getCode() {
        return code;
    }

    public List<LookAllComentData> getData() {
        return data;
    }

    public static class LookAllComentData {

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
         * Stays null when not filled; setReply lets a caller put in a fresh list before adding the
         * first local reply.
         */
        private List<ReplyBean> reply;
        private String user_head;
        private String user_id;
        private String user_name;

        public String getComment_desc() {
            return comment_desc;
        }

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
         * The count is text with no link to like; a caller that toggles like must also change
         * this, for example "2" to "3".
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

        public void setLike(int like) {
            this.like = like;
        }

        public List<ReplyBean> getReply() {
            return reply;
        }

        public void setReply(List<ReplyBean> reply) {
            this.reply = reply;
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
         * Declares only a six-argument constructor, so there is no no-argument constructor, and
         * each value is set once there.
         */
        public static class ReplyBean {

            private String user_id;
            private String user_name;
            private String user_head;
            private String reply_desc;
            private String reply_time;
            /**
             * An int, so a locally built reply without an id uses 0, as the constructor note
             * shows.
             */
            private int reply_id;

            /**
             * Builds a reply locally from the answer to Exchange/addreply, e.g. with an
             * empty head and id 0 when the answer does not carry them.
             */
            public ReplyBean(String user_id, String user_name, String user_head, String reply_desc,
                             String reply_time, int reply_id) {
                this.user_id = user_id;
                this.user_name = user_name;
                this.user_head = user_head;
                this.reply_desc = reply_desc;
                this.reply_time = reply_time;
                // No setters follow, so a reply cannot change after construction.
                this.reply_id = reply_id;
            }

            public String getUser_name() {
                return user_name;
            }

            public String getReply_desc() {
                return reply_desc;
            }
        }
    }
}
