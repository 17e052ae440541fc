/*
 * Holds one parsed response for a goods item's size options: an int status code, a message and a
 * list of DataBean entries, each of which may carry a list of SonBean children with the same item
 * fields plus a selection flag. The classes only store values. No method validates, converts or
 * computes anything, so every field reads back exactly what was last set, or its Java default (0,
 * false or null) if never set. Lists are kept by reference, so the outer bean, its entries and
 * their child lists share state with whatever code holds those lists.
 */
package com.ralnevio.meidada.bean.shop;

import com.ralnevio.meidada.bean.ItemBean;

import java.util.List;

/**
 * 功能：商品详情规格
 */
public class ShopDetailSizeBean implements ItemBean{

    /**
     * Status code of the response. It stays 0 if never set, and nothing in this class compares it
     * against any expected value, so callers decide what counts as success.
     */
    private int code;
    /**
     * Message text paired with the code; null until set.
     */
    private String msg;
    /**
     * Top-level entries. The list is null until set, so callers must check before iterating, and
     * an empty list is stored as empty rather than replaced.
     */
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

    /**
     * Returns the stored list itself, not a copy, so adding, removing or reordering through the
     * result changes this bean's contents.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list reference without copying or null-checking, so later changes to that
     * list show up here, and passing null simply clears the data.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One size entry. Being a static nested class, it needs no ShopDetailSizeBean instance to be
     * created. Since it does not override equals or hashCode, List.contains, indexOf and remove
     * match entries only by identity, not by equal field values.
     */
    public static class DataBean {

        /**
         * The int id fields below all default to 0 and accept any int, including negatives, so a
         * stored 0 cannot be told apart from a field that was never set.
         */
        private int norm_size_id;
        private String norm_size_name;
        private int norm_size_nid;
        /**
         * Stored as a plain int with no range check; nothing here limits it to particular values.
         */
        private int norm_size_ban;
        private int goods_detail_id;
        private int goods_detail_gid;
        /**
         * Quantity held as an int. The setter stores negative values unchanged and performs no
         * arithmetic, so no overflow can arise here.
         */
        private int goods_detail_num;
        private String goods_detail_img;
        /**
         * Prices are kept as text, not numbers, so any comparison or sum needs parsing first.
         * Compared as strings, "10.00" sorts before "9.00" because '1' precedes '9'.
         */
        private String goods_detail_price;
        private String goods_detail_nowprice;
        /**
         * Each special price has a separate count field. The class does not tie a price to its
         * count, so either can be set without the other.
         */
        private String goods_detail_seckill_price;
        private int goods_detail_seckill_num;
        private String goods_detail_new_price;
        private int goods_detail_new_num;
        /**
         * Both timestamps are kept as unparsed strings. No format is checked, so a malformed value
         * is stored and returned as is.
         */
        private String goods_detail_time;
        private String goods_detail_updata_time;
        /**
         * Typed as Object, so this can hold a String, a number, a map or null. Readers must test
         * with instanceof before casting, or a wrong cast throws ClassCastException.
         */
        private Object goods_detail_bar_code;
        /**
         * Another price string, separate from the goods_detail_ prices above; nothing in this
         * class derives one from another.
         */
        private String goods_price;
        /**
         * Six norm-related int ids. Like the other ints, they default to 0 and are not checked
         * against each other.
         */
        private int goods_detail_norm_id;
        private int goods_detail_norm_nid;
        private int goods_detail_norm_sid;
        private int goods_detail_norm_did;
        private int goods_detail_norm_fid;
        private int goods_detail_norm_gid;
        /**
         * Child entries for this size. SonBean has every field of DataBean except this list, so
         * the tree is exactly two levels deep. The list is null until set and, like data, is
         * stored and returned by reference.
         */
        private List<SonBean> son;
        /**
         * Selection flag, false by default. It is the one boolean in the entry and is set
         * independently of the other fields.
         */
        private boolean select;

        public boolean isSelect() {
            return select;
        }

        /**
         * Changes only this entry. Siblings in the same data list and the children in son keep
         * their own flags, so keeping a single selection requires the caller to clear the others.
         */
        public void setSelect(boolean select) {
            this.select = select;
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

        /**
         * Accepts null or empty text; no trimming or length check is done.
         */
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

        public int getGoods_detail_id() {
            return goods_detail_id;
        }

        public void setGoods_detail_id(int goods_detail_id) {
            this.goods_detail_id = goods_detail_id;
        }

        public int getGoods_detail_gid() {
            return goods_detail_gid;
        }

        public void setGoods_detail_gid(int goods_detail_gid) {
            this.goods_detail_gid = goods_detail_gid;
        }

        public int getGoods_detail_num() {
            return goods_detail_num;
        }

        public void setGoods_detail_num(int goods_detail_num) {
            this.goods_detail_num = goods_detail_num;
        }

        public String getGoods_detail_img() {
            return goods_detail_img;
        }

        public void setGoods_detail_img(String goods_detail_img) {
            this.goods_detail_img = goods_detail_img;
        }

        public String getGoods_detail_price() {
            return goods_detail_price;
        }

        public void setGoods_detail_price(String goods_detail_price) {
            this.goods_detail_price = goods_detail_price;
        }

        public String getGoods_detail_nowprice() {
            return goods_detail_nowprice;
        }

        public void setGoods_detail_nowprice(String goods_detail_nowprice) {
            this.goods_detail_nowprice = goods_detail_nowprice;
        }

        public String getGoods_detail_seckill_price() {
            return goods_detail_seckill_price;
        }

        public void setGoods_detail_seckill_price(String goods_detail_seckill_price) {
            this.goods_detail_seckill_price = goods_detail_seckill_price;
        }

        public int getGoods_detail_seckill_num() {
            return goods_detail_seckill_num;
        }

        public void setGoods_detail_seckill_num(int goods_detail_seckill_num) {
            this.goods_detail_seckill_num = goods_detail_seckill_num;
        }

        public String getGoods_detail_new_price() {
            return goods_detail_new_price;
        }

        public void setGoods_detail_new_price(String goods_detail_new_price) {
            this.goods_detail_new_price = goods_detail_new_price;
        }

        public int getGoods_detail_new_num() {
            return goods_detail_new_num;
        }

        public void setGoods_detail_new_num(int goods_detail_new_num) {
            this.goods_detail_new_num = goods_detail_new_num;
        }

        public String getGoods_detail_time() {
            return goods_detail_time;
        }

        public void setGoods_detail_time(String goods_detail_time) {
            this.goods_detail_time = goods_detail_time;
        }

        public String getGoods_detail_updata_time() {
            return goods_detail_updata_time;
        }

        public void setGoods_detail_updata_time(String goods_detail_updata_time) {
            this.goods_detail_updata_time = goods_detail_updata_time;
        }

        /**
         * Returns whatever object was stored, with its runtime type unchanged.
         */
        public Object getGoods_detail_bar_code() {
            return goods_detail_bar_code;
        }

        public void setGoods_detail_bar_code(Object goods_detail_bar_code) {
            this.goods_detail_bar_code = goods_detail_bar_code;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }

        /**
         * Returns the same reference the setter received, or null. Iterating without a null check
         * fails with NullPointerException when no children were set.
         */
        public List<SonBean> getSon() {
            return son;
        }

        public void setSon(List<SonBean> son) {
            this.son = son;
        }

        /**
         * Child entry of a DataBean. Although its fields match DataBean's except for son, the two
         * are unrelated types, so a SonBean cannot be put in the data list or cast to DataBean.
         * Moving values between them means copying each field.
         */
        public static class SonBean {

            private int norm_size_id;
            private String norm_size_name;
            private int norm_size_nid;
            private int norm_size_ban;
            private int goods_detail_id;
            private int goods_detail_gid;
            private int goods_detail_num;
            private String goods_detail_img;
            private String goods_detail_price;
            private String goods_detail_nowprice;
            private String goods_detail_seckill_price;
            private int goods_detail_seckill_num;
            private String goods_detail_new_price;
            private int goods_detail_new_num;
            private String goods_detail_time;
            private String goods_detail_updata_time;
            private Object goods_detail_bar_code;
            private String goods_price;
            private int goods_detail_norm_id;
            private int goods_detail_norm_nid;
            private int goods_detail_norm_sid;
            private int goods_detail_norm_did;
            private int goods_detail_norm_fid;
            private int goods_detail_norm_gid;
            /**
             * Own selection flag, default false, independent of the parent DataBean's select;
             * setting one never updates the other.
             */
            private boolean select;

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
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

            public int getGoods_detail_id() {
                return goods_detail_id;
            }

            public void setGoods_detail_id(int goods_detail_id) {
                this.goods_detail_id = goods_detail_id;
            }

            public int getGoods_detail_gid() {
                return goods_detail_gid;
            }

            public void setGoods_detail_gid(int goods_detail_gid) {
                this.goods_detail_gid = goods_detail_gid;
            }

            public int getGoods_detail_num() {
                return goods_detail_num;
            }

            /**
             * No check on the quantity; zero and negative values are stored unchanged.
             */
            public void setGoods_detail_num(int goods_detail_num) {
                this.goods_detail_num = goods_detail_num;
            }

            public String getGoods_detail_img() {
                return goods_detail_img;
            }

            public void setGoods_detail_img(String goods_detail_img) {
                this.goods_detail_img = goods_detail_img;
            }

            public String getGoods_detail_price() {
                return goods_detail_price;
            }

            public void setGoods_detail_price(String goods_detail_price) {
                this.goods_detail_price = goods_detail_price;
            }

            public String getGoods_detail_nowprice() {
                return goods_detail_nowprice;
            }

            public void setGoods_detail_nowprice(String goods_detail_nowprice) {
                this.goods_detail_nowprice = goods_detail_nowprice;
            }

            /**
             * Kept as text like the parent's prices, so parse it before comparing numerically.
             */
            public String getGoods_detail_seckill_price() {
                return goods_detail_seckill_price;
            }

            public void setGoods_detail_seckill_price(String goods_detail_seckill_price) {
                this.goods_detail_seckill_price = goods_detail_seckill_price;
            }

            public int getGoods_detail_seckill_num() {
                return goods_detail_seckill_num;
            }

            public void setGoods_detail_seckill_num(int goods_detail_seckill_num) {
                this.goods_detail_seckill_num = goods_detail_seckill_num;
            }

            public String getGoods_detail_new_price() {
                return goods_detail_new_price;
            }

            public void setGoods_detail_new_price(String goods_detail_new_price) {
                this.goods_detail_new_price = goods_detail_new_price;
            }

            public int getGoods_detail_new_num() {
                return goods_detail_new_num;
            }

            public void setGoods_detail_new_num(int goods_detail_new_num) {
                this.goods_detail_new_num = goods_detail_new_num;
            }

            public String getGoods_detail_time() {
                return goods_detail_time;
            }

            public void setGoods_detail_time(String goods_detail_time) {
                this.goods_detail_time = goods_detail_time;
            }

            public String getGoods_detail_updata_time() {
                return goods_detail_updata_time;
            }

            public void setGoods_detail_updata_time(String goods_detail_updata_time) {
                this.goods_detail_updata_time = goods_detail_updata_time;
            }

            /**
             * Returns an Object as stored; the same instanceof check applies as for the parent's
             * bar code.
             */
            public Object getGoods_detail_bar_code() {
                return goods_detail_bar_code;
            }

            public void setGoods_detail_bar_code(Object goods_detail_bar_code) {
                this.goods_detail_bar_code = goods_detail_bar_code;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public void setGoods_price(String goods_price) {
                this.goods_price = goods_price;
            }
        }
    }
}
