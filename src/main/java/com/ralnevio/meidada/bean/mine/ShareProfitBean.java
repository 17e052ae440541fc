package com.ralnevio.meidada.bean.mine;

/**
 * The user's invitation code and its rewards.
 */
public class ShareProfitBean {

    private int code;
    private String msg;
    private ShareProfit data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ShareProfit getData() {
        return data;
    }

    /**
     * Invitation rewards: coupon amounts (decimal text) for the friend and for the user.
     */
    public static class ShareProfit {

        /**
         * The user's invitation code (not the answer code).
         */
        private String code;
        private String friend_coupon;
        private String my_coupon;

        public String getCode() {
            return code;
        }

        public String getFriend_coupon() {
            return friend_coupon;
        }

        public String getMy_coupon() {
            return my_coupon;
        }
    }
}
