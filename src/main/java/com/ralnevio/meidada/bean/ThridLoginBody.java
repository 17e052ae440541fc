package com.ralnevio.meidada.bean;

/**
 * Response of a login or registration; data.user_id is the signed-in user's id.
 */
public class ThridLoginBody {

    private int code;
    private ThridLogin data;

    public int getCode() {
        return code;
    }

    public ThridLogin getData() {
        return data;
    }

    public static class ThridLogin {

        private String user_id;

        public String getUser_id() {
            return user_id;
        }
    }
}
