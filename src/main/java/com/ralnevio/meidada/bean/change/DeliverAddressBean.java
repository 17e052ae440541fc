/*
 * Response envelope holding a status code, a message and a single record of a name, phone and
 * address, each a plain field behind a getter and setter. Unlike the listing envelope in this
 * package, neither class here implements Serializable.
 */
package com.ralnevio.meidada.bean.change;

public class DeliverAddressBean {
    /**
     * Null until setData is called; code reads 0 and msg reads null when they are never set.
     */
    private DeliverAddressData data;
    private int code;
    private String msg;

    public DeliverAddressData getData() {
        return data;
    }

    public void setData(DeliverAddressData data) {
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

    /**
     * The three values are independent Strings with no format or emptiness checks, so null or
     * empty values pass through unchanged.
     */
    public static class DeliverAddressData{

        private String buy_change_address;
        private String buy_change_phone;
        private String buy_change_name;

        public String getBuy_change_address() {
            return buy_change_address;
        }

        public void setBuy_change_address(String buy_change_address) {
            this.buy_change_address = buy_change_address;
        }

        public String getBuy_change_phone() {
            return buy_change_phone;
        }

        public void setBuy_change_phone(String buy_change_phone) {
            this.buy_change_phone = buy_change_phone;
        }

        public String getBuy_change_name() {
            return buy_change_name;
        }

        public void setBuy_change_name(String buy_change_name) {
            this.buy_change_name = buy_change_name;
        }
    }
}
