/*
 * Holds a response envelope of an integer code, a message and a RebateData payload, which in turn
 * carries a count string and a list of Rebate entries. All three classes implement Serializable
 * and expose each field through a getter and setter that store or return it unchanged.
 */
package com.ralnevio.meidada.bean.mine;

import java.io.Serializable;
import java.util.List;

public class RebateBean implements Serializable {

    private int code;
    private RebateData data;
    private String msg;

    public RebateData getData() {
        return data;
    }

    public void setData(RebateData data) {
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
     * An inner, non-static class: creating one needs an enclosing RebateBean, as in bean.new
     * RebateData(), and Java serialization of a RebateData also writes that enclosing bean through
     * its hidden outer reference.
     */
    public  class RebateData implements Serializable {

        /**
         * A String, not a number, so using it as a total needs parsing first; it is not computed
         * from the size of the rebate list.
         */
        private String count;
        private List<Rebate> rebate;

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public List<Rebate> getRebate() {
            return rebate;
        }

        public void setRebate(List<Rebate> rebate) {
            this.rebate = rebate;
        }


    }
    public  class Rebate implements Serializable {

        private String rebate_id;
        private String rebate_money;
        private String rebate_uid;
        /**
         * Unlike the other Rebate fields this is an int, so it reads 0 rather than null until set.
         */
        private int rebate_status;
        private String rebate_time;
        private String rebtae_title;

        public String getRebate_id() {
            return rebate_id;
        }

        public void setRebate_id(String rebate_id) {
            this.rebate_id = rebate_id;
        }

        public String getRebate_money() {
            return rebate_money;
        }

        public void setRebate_money(String rebate_money) {
            this.rebate_money = rebate_money;
        }

        public String getRebate_uid() {
            return rebate_uid;
        }

        public void setRebate_uid(String rebate_uid) {
            this.rebate_uid = rebate_uid;
        }

        public String getRebate_time() {
            return rebate_time;
        }

        public void setRebate_time(String rebate_time) {
            this.rebate_time = rebate_time;
        }

        public String getRebtae_title() {
            return rebtae_title;
        }

        public void setRebtae_title(String rebtae_title) {
            this.rebtae_title = rebtae_title;
        }

        public int getRebate_status() {
            return rebate_status;
        }

        public void setRebate_status(int rebate_status) {
            this.rebate_status = rebate_status;
        }
    }
}
