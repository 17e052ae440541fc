/*
 * Holds a result code, a message and a list of goods entries that carry only an id, a goods id and
 * an image string. The list is returned as stored, with no copy, and is null until setData is
 * called.
 */
package com.ralnevio.meidada.bean.mine;

import java.util.List;

public class EvaluateIssueBean {

    private int code;
    private String msg;
    private List<EvaluateIssueData> data;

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

    public List<EvaluateIssueData> getData() {
        return data;
    }

    public void setData(List<EvaluateIssueData> data) {
        this.data = data;
    }

    /**
     * Static nested, so entries can be created without an enclosing EvaluateIssueBean.
     */
    public static class EvaluateIssueData {

        /**
         * Both ids are strings here, unlike NoEvaluationData in the same package, which holds its
         * matching ids as ints.
         */
        private String buygoods_id;
        private String buygoods_imgs;
        private String buygoods_gid;

        public String getBuygoods_id() {
            return buygoods_id;
        }

        public void setBuygoods_id(String buygoods_id) {
            this.buygoods_id = buygoods_id;
        }

        public String getBuygoods_imgs() {
            return buygoods_imgs;
        }

        public void setBuygoods_imgs(String buygoods_imgs) {
            this.buygoods_imgs = buygoods_imgs;
        }

        public String getBuygoods_gid() {
            return buygoods_gid;
        }

        public void setBuygoods_gid(String buygoods_gid) {
            this.buygoods_gid = buygoods_gid;
        }
    }
}
