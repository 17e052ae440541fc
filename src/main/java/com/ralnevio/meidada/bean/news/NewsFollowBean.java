/*
 * Holds a server answer listing notifications about followed users: each entry gives the user's
 * uid, name and head image, a count, a type and a post time.
 */
package com.ralnevio.meidada.bean.news;

import java.util.List;

/**
 * Notifications about followed users' new posts.
 */
public class NewsFollowBean {

    private int code;
    private List<NewsFollow> data;

    public int getCode() {
        return code;
    }

    public List<NewsFollow> getData() {
        return data;
    }

    public static class NewsFollow {

        private int count;
        private String head;
        private String name;
        /**
         * Kept as text, not a parsed date, so a caller must parse it to compare or sort times.
         */
        private String post_time;
        private int type;
        private String uid;

        public int getCount() {
            return count;
        }

        public String getHead() {
            return head;
        }

        public String getName() {
            return name;
        }

        public String getPost_time() {
            return post_time;
        }

        public int getType() {
            return type;
        }

        public String getUid() {
            return uid;
        }
    }
}
