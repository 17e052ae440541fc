/*
 * Holds the answer to posting a comment: a status code and one AddCommentData record with the
 * text, id and time, plus the author's head, id and name, all as strings.
 */
package com.ralnevio.meidada.bean.change;

/**
 * Answer to adding a comment (Exchange/exchangecomment, Post/postcomment): the new comment,
 * which the caller copies into its own list row.
 */
public class AddCommentBean {

    private int code;
    private AddCommentData data;

    public int getCode() {
        return code;
    }

    public AddCommentData getData() {
        return data;
    }

    /**
     * Carries the same text fields as a LookAllComentData row but no like count, like flag or
     * replies, so those must come from elsewhere when the row is built.
     */
    public static class AddCommentData {

        private String comment_desc;
        private String comment_id;
        private String comment_time;
        private String user_head;
        private String user_id;
        private String user_name;

        public String getComment_desc() {
            return comment_desc;
        }

        public String getComment_id() {
            return comment_id;
        }

        public String getComment_time() {
            return comment_time;
        }

        public String getUser_head() {
            return user_head;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }
    }
}
