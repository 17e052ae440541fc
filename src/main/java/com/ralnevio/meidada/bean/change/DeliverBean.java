/*
 * Response envelope whose data is a list of courier entries, each pairing a numeric id with a name
 * and a coding string; every member is a plain field with an accessor pair.
 */
package com.ralnevio.meidada.bean.change;

import java.util.List;

public class DeliverBean {

    private int code;
    private String msg;
    /**
     * Unlike the other envelopes in this package, data is a list. It is null, not empty, until
     * setData runs, and setData keeps the given reference without copying it.
     */
    private List<DeliverData> data;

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

    public List<DeliverData> getData() {
        return data;
    }

    public void setData(List<DeliverData> data) {
        this.data = data;
    }

    public static class DeliverData {

        private String courier_name;
        /**
         * An unset id reads as 0.
         */
        private int courier_id;
        private String courier_coding;

        public String getCourier_name() {
            return courier_name;
        }

        public void setCourier_name(String courier_name) {
            this.courier_name = courier_name;
        }

        public int getCourier_id() {
            return courier_id;
        }

        public void setCourier_id(int courier_id) {
            this.courier_id = courier_id;
        }

        public String getCourier_coding() {
            return courier_coding;
        }

        public void setCourier_coding(String courier_coding) {
            this.courier_coding = courier_coding;
        }
    }
}
