/*
 * Carries a result code, a message and one record with the account's phone and a name for each of
 * three other services, all held as strings. The record type is a static nested class, so it can
 * be created without an AccountBindBean. Code reads 0 and data reads null until they are set.
 */
package com.ralnevio.meidada.bean.mine;

public class AccountBindBean {

    private int code;
    private String msg;
    /**
     * Null until setData is called, so readers should check it before reaching into the record.
     */
    private AccountBindData data;

    public AccountBindData getData() {
        return data;
    }

    public void setData(AccountBindData data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class AccountBindData {

        private String user_phone;
        private String user_qqname;
        private String user_weixinname;
        private String user_weiboname;

        public String getUser_phone() {
            return user_phone;
        }

        public void setUser_phone(String user_phone) {
            this.user_phone = user_phone;
        }

        public String getUser_qqname() {
            return user_qqname;
        }

        public void setUser_qqname(String user_qqname) {
            this.user_qqname = user_qqname;
        }

        public String getUser_weixinname() {
            return user_weixinname;
        }

        public void setUser_weixinname(String user_weixinname) {
            this.user_weixinname = user_weixinname;
        }

        public String getUser_weiboname() {
            return user_weiboname;
        }

        public void setUser_weiboname(String user_weiboname) {
            this.user_weiboname = user_weiboname;
        }
    }
}
