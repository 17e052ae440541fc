package com.ralnevio.meidada.bean;

/**
 * Response of the personal centre request, for the own profile and for another user's home page.
 */
public class MyCenterBean {

    private int code;
    private MyCenter data;

    public int getCode() {
        return code;
    }

    public MyCenter getData() {
        return data;
    }

    /**
     * A user's profile with counts (follows, fans, collections, likes received).
     * is_setpaypwd: 0 no pay password yet. isfollow: 1 when the current user follows this user.
     * status: settle-in (cooperation) state. rz: 1 when the real name is verified.
     */
    public static class MyCenter {

        private String user_name;
        private String user_head;
        private String user_phone;
        private String user_city;
        private String user_signature;
        private String follow_count;
        private String follow;
        private String collect;
        private String like;
        private int is_setpaypwd;
        private int isfollow;
        private int status;
        private int rz;

        public String getUser_name() {
            return user_name;
        }

        public String getUser_head() {
            return user_head;
        }

        public String getUser_phone() {
            return user_phone;
        }

        public String getUser_city() {
            return user_city;
        }

        public String getUser_signature() {
            return user_signature;
        }

        public String getFollow_count() {
            return follow_count;
        }

        public String getFollow() {
            return follow;
        }

        public String getCollect() {
            return collect;
        }

        public String getLike() {
            return like;
        }

        public int getIs_setpaypwd() {
            return is_setpaypwd;
        }

        public int getIsfollow() {
            return isfollow;
        }

        public void setIsfollow(int isfollow) {
            this.isfollow = isfollow;
        }

        public int getStatus() {
            return status;
        }

        public int getRz() {
            return rz;
        }
    }
}
