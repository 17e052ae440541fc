/*
 * Holds a list of users, each with a head picture, id, name and signature. Only follow can change,
 * through its setter, so a follow action can flip it between 0 and 1 in place. A missing flag
 * reads as 0, the same as not following.
 */
package com.ralnevio.meidada.bean.mine;

import java.util.List;

/**
 * A list of users (fans, followed users, search results).
 */
public class FansBean {

    private int code;
    private List<Fans> data;

    public int getCode() {
        return code;
    }

    public List<Fans> getData() {
        return data;
    }

    public static class Fans {

        /**
         * 1 when the current user follows this user.
         */
        private int follow;
        private String user_head;
        private String user_id;
        private String user_name;
        /**
         * The signature is null when the answer leaves it out.
         */
        private String user_signature;

        public int getFollow() {
            return follow;
        }

        public void setFollow(int follow) {
            this.follow = follow;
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

        public String getUser_signature() {
            return user_signature;
        }
    }
}
