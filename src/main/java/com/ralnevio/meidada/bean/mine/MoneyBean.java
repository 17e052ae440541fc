package com.ralnevio.meidada.bean.mine;

/**
 * The user's wallet (Wallet/wallet).
 */
public class MoneyBean {

    private int code;
    private Money data;

    public int getCode() {
        return code;
    }

    public Money getData() {
        return data;
    }

    /**
     * Wallet: money is the balance, available the usable part; amounts are decimal text.
     */
    public static class Money {

        private String available;
        private String card;
        /**
         * 1 when a pay password is set.
         */
        private int is_setpaypwd;
        private String money;
        private String user_alipay_account;
        private String user_alipay_name;
        /**
         * Frozen amount.
         */
        private String user_cash;

        public String getAvailable() {
            return available;
        }

        public String getCard() {
            return card;
        }

        public int getIs_setpaypwd() {
            return is_setpaypwd;
        }

        public String getMoney() {
            return money;
        }

        public String getUser_alipay_account() {
            return user_alipay_account;
        }

        public String getUser_alipay_name() {
            return user_alipay_name;
        }

        public String getUser_cash() {
            return user_cash;
        }
    }
}
