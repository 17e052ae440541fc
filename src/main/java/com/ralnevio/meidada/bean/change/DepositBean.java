package com.ralnevio.meidada.bean.change;

import java.io.Serializable;

/**
 * Answer to Exchangebuy/paydeposit.
 */
public class DepositBean {

    private Deposit data;

    public Deposit getData() {
        return data;
    }

    /**
     * Deposit state of an exchange item: money asked, have already paid, total still due (all
     * decimal text). Serializable: it is handed on in a Bundle.
     */
    public static class Deposit implements Serializable {

        private String have;
        private String money;
        private String order_no;
        private String total;

        public String getHave() {
            return have;
        }

        public String getMoney() {
            return money;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getTotal() {
            return total;
        }
    }
}
