/*
 * Holds the user's profile under a result code. Every value, even the sex flag and the birthday,
 * is a string with no setter. data is null when the answer has none, so it is checked before any
 * field is read.
 */
package com.ralnevio.meidada.bean.mine;

/**
 * The user's profile.
 */
public class DataDetailsBean {

    private int code;
    private DataDetailsData data;

    public int getCode() {
        return code;
    }

    public DataDetailsData getData() {
        return data;
    }

    public static class DataDetailsData {

        private String user_birthday;
        private String user_city;
        private String user_head;
        private String user_name;
        private String user_phone;
        /**
         * Pay-password state is text here, unlike the int is_setpaypwd flag in MoneyBean.
         */
        private String user_setpaypwd;
        /**
         * "1" male, "0" female.
         */
        private String user_sex;
        private String user_signature;

        public String getUser_birthday() {
            return user_birthday;
        }

        public String getUser_city() {
            return user_city;
        }

        public String getUser_head() {
            return user_head;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_phone() {
            return user_phone;
        }

        public String getUser_setpaypwd() {
            return user_setpaypwd;
        }

        /**
         * Returns the raw string, so it is compared as text, for example "1".equals(sex); null or
         * any value other than "1" or "0" fits neither sex.
         */
        public String getUser_sex() {
            return user_sex;
        }

        public String getUser_signature() {
            return user_signature;
        }
    }
}
