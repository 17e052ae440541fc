/*
 * Holds a response envelope of an integer code, a message and a list of DataBean groups; each
 * group has a name and a list of AllBean entries. Each AllBean carries a set of int ids and a size
 * name, plus a bCheck flag that, unlike the other fields, starts at false instead of its type
 * default. Getters and setters store and return values unchanged, and lists are shared with
 * callers rather than copied, so flipping bCheck on an entry obtained through
 * getData().get(i).getAll() changes the entry held by this bean.
 */
package com.ralnevio.meidada.bean.shop;

import java.util.List;

public class ShopDetailNatureBean {


    private int code;
    private String msg;
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String name;
        /**
         * May be null if never set; code walking groups and their entries must check both the
         * outer data list and this one.
         */
        private List<AllBean> all;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<AllBean> getAll() {
            return all;
        }

        public void setAll(List<AllBean> all) {
            this.all = all;
        }

        /**
         * Static nested twice over, so an entry can be built as new
         * ShopDetailNatureBean.DataBean.AllBean() with no enclosing instances.
         */
        public static class AllBean {

            /**
             * The six goods_detail_norm_* ids and the four norm_size_* ints are plain ints, so a
             * missing value reads 0 and looks the same as an id of 0.
             */
            private int goods_detail_norm_id;
            private int goods_detail_norm_nid;
            private int goods_detail_norm_sid;
            private int goods_detail_norm_did;
            private int goods_detail_norm_fid;
            private int goods_detail_norm_gid;
            private int norm_size_id;
            private String norm_size_name;
            private int norm_size_nid;
            private int norm_size_ban;
            /**
             * A boxed Boolean with package access, so code in the same package can set it directly
             * as well as through setbCheck; it starts as false, but after setbCheck(null)
             * getbCheck returns null and unboxing it in an if or with ! throws
             * NullPointerException.
             */
            Boolean bCheck =false;

            public Boolean getbCheck() {
                return bCheck;
            }

            public void setbCheck(Boolean bCheck) {
                this.bCheck = bCheck;
            }

            public int getGoods_detail_norm_id() {
                return goods_detail_norm_id;
            }

            public void setGoods_detail_norm_id(int goods_detail_norm_id) {
                this.goods_detail_norm_id = goods_detail_norm_id;
            }

            public int getGoods_detail_norm_nid() {
                return goods_detail_norm_nid;
            }

            public void setGoods_detail_norm_nid(int goods_detail_norm_nid) {
                this.goods_detail_norm_nid = goods_detail_norm_nid;
            }

            public int getGoods_detail_norm_sid() {
                return goods_detail_norm_sid;
            }

            public void setGoods_detail_norm_sid(int goods_detail_norm_sid) {
                this.goods_detail_norm_sid = goods_detail_norm_sid;
            }

            public int getGoods_detail_norm_did() {
                return goods_detail_norm_did;
            }

            public void setGoods_detail_norm_did(int goods_detail_norm_did) {
                this.goods_detail_norm_did = goods_detail_norm_did;
            }

            public int getGoods_detail_norm_fid() {
                return goods_detail_norm_fid;
            }

            public void setGoods_detail_norm_fid(int goods_detail_norm_fid) {
                this.goods_detail_norm_fid = goods_detail_norm_fid;
            }

            public int getGoods_detail_norm_gid() {
                return goods_detail_norm_gid;
            }

            public void setGoods_detail_norm_gid(int goods_detail_norm_gid) {
                this.goods_detail_norm_gid = goods_detail_norm_gid;
            }

            public int getNorm_size_id() {
                return norm_size_id;
            }

            public void setNorm_size_id(int norm_size_id) {
                this.norm_size_id = norm_size_id;
            }

            public String getNorm_size_name() {
                return norm_size_name;
            }

            public void setNorm_size_name(String norm_size_name) {
                this.norm_size_name = norm_size_name;
            }

            public int getNorm_size_nid() {
                return norm_size_nid;
            }

            public void setNorm_size_nid(int norm_size_nid) {
                this.norm_size_nid = norm_size_nid;
            }

            public int getNorm_size_ban() {
                return norm_size_ban;
            }

            public void setNorm_size_ban(int norm_size_ban) {
                this.norm_size_ban = norm_size_ban;
            }

        }
    }
}
