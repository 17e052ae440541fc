/*
 * Holds the answer to adding a reply: a numeric code and the reply's text, time and author. Every
 * field is read-only here, and data is null when the answer carries none.
 */
package com.ralnevio.meidada.bean.change;

/**
 * Answer to Exchange/addreply: the reply just added.
 */
public class ReplyBean {

    private int code;
    private ReplyData data;

    public int getCode() {
        return code;
    }

    public ReplyData getData() {
        return data;
    }

    public static class ReplyData {

        private String reply_desc;
        /**
         * The reply time is kept as text and is not parsed here.
         */
        private String reply_time;
        private String user_id;
        private String user_name;

        public String getReply_desc() {
            return reply_desc;
        }

        public String getReply_time() {
            return reply_time;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }
    }
}
