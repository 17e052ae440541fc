/*
 * Holds who liked the user's posts, grouped by day. Each group has a time string and a list of
 * LoveMe users, each with a head picture and an id. LoveMe sits beside LoveMeData rather than
 * inside it.
 */
package com.ralnevio.meidada.bean.mine;

import java.util.List;

/**
 * Who liked the user's posts.
 */
public class LoveMeBean {

    private int code;
    private List<LoveMeData> data;

    public int getCode() {
        return code;
    }

    public List<LoveMeData> getData() {
        return data;
    }

    /**
     * The users who liked the user's posts on one day.
     */
    public static class LoveMeData {

        private List<LoveMe> like;
        /**
         * There is one time per day group, shared by all its users.
         */
        private String time;

        public List<LoveMe> getLike() {
            return like;
        }

        public String getTime() {
            return time;
        }
    }

    public static class LoveMe {

        private String user_head;
        private String user_id;

        public String getUser_head() {
            return user_head;
        }

        public String getUser_id() {
            return user_id;
        }
    }
}
