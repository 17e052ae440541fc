package com.ralnevio.meidada.bean.news;

import java.util.List;

/**
 * Comment notifications.
 */
public class NewsCommentBean {

    private int code;
    private List<NewsComment> data;

    public int getCode() {
        return code;
    }

    public List<NewsComment> getData() {
        return data;
    }

    public static class NewsComment {

        private String pid;
        /**
         * 0: comment on a post, 1: a reply (no target to open), 2: comment on an
         * exchange item; pid is the post or item id.
         */
        private int status;
        private String user_id;
        /** Who commented, and the comment. */
        private String user_name;
        private String comment_desc;

        public String getPid() {
            return pid;
        }

        public int getStatus() {
            return status;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getComment_desc() {
            return comment_desc;
        }
    }
}
