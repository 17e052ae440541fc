package com.ralnevio.meidada.bean;

/**
 * Response of the deposit (unfreeze) request.
 */
public class RelieveFreezeBean {

    private int code;
    private RelieveFreeze data;

    public int getCode() {
        return code;
    }

    public RelieveFreeze getData() {
        return data;
    }

    /**
     * Amounts as text: canCarry is shown as is, spareMoney is the deposit that can be refunded.
     */
    public static class RelieveFreeze {

        private String canCarry;
        private String spareMoney;

        public String getCanCarry() {
            return canCarry;
        }

        public String getSpareMoney() {
            return spareMoney;
        }
    }
}
