/*
 * Holds a result code, a message and a list of goods entries, each with an order id string, int
 * entry and goods ids, a title and an image string. Accessors store and hand back the same
 * references, and the list is null until setData runs.
 */
package com.ralnevio.meidada.bean.mine;

import java.util.List;

public class NoEvaluationBean {

    private int code;
    private String msg;
    private List<NoEvaluationData> data;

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

    public List<NoEvaluationData> getData() {
        return data;
    }

    public void setData(List<NoEvaluationData> data) {
        this.data = data;
    }

    /**
     * Static nested, so entries can be built without a NoEvaluationBean.
     */
    public static class NoEvaluationData {

        /**
         * The order id stays a string while the other two ids are ints. A missing int id reads as
         * 0, while a missing order id reads as null.
         */
        private String buygoods_oid;
        private int buygoods_id;
        private String buygoods_title;
        private String buygoods_imgs;
        /**
         * This is an int, whereas EvaluateIssueData holds buygoods_gid as a string, so passing the
         * value between the two types needs a conversion.
         */
        private int buygoods_gid;

        public String getBuygoods_oid() {
            return buygoods_oid;
        }

        public void setBuygoods_oid(String buygoods_oid) {
            this.buygoods_oid = buygoods_oid;
        }

        public int getBuygoods_id() {
            return buygoods_id;
        }

        public void setBuygoods_id(int buygoods_id) {
            this.buygoods_id = buygoods_id;
        }

        public String getBuygoods_title() {
            return buygoods_title;
        }

        public void setBuygoods_title(String buygoods_title) {
            this.buygoods_title = buygoods_title;
        }

        public String getBuygoods_imgs() {
            return buygoods_imgs;
        }

        public void setBuygoods_imgs(String buygoods_imgs) {
            this.buygoods_imgs = buygoods_imgs;
        }

        public int getBuygoods_gid() {
            return buygoods_gid;
        }

        public void setBuygoods_gid(int buygoods_gid) {
            this.buygoods_gid = buygoods_gid;
        }
    }
}
