/*
 * Holds a response whose data is a flat list of ShopDetailSizeSingleData entries, alongside an int
 * status code and a message. Each entry carries the same item fields and selection flag as
 * ShopDetailSizeBean.DataBean.SonBean but no child list, so there is only one level of entries.
 * Nothing here validates or converts values. Each getter returns what its setter last stored, or
 * the Java default (0, false, null) if never set, and lists are kept by reference.
 */
package com.ralnevio.meidada.bean.shop;

import com.ralnevio.meidada.bean.ItemBean;

import java.util.List;

/**
 * 功能：商品多规格请求
 */
public class ShopDetailSizeSingleBean implements ItemBean {

    /**
     * Status code. It is 0 if never set, and no check in this class interprets it.
     */
    private int code;
    private String msg;
    /**
     * Entries of the response. The list is null until set, so callers need a null check before
     * iterating.
     */
    private List<ShopDetailSizeSingleData> data;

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
     * Returns the stored list itself, so changes made through it alter this bean.
     */
    public List<ShopDetailSizeSingleData> getData() {
        return data;
    }

    /**
     * Stores the given reference without copying, so the caller and this bean share one list; null
     * is accepted.
     */
    public void setData(List<ShopDetailSizeSingleData> data) {
        this.data = data;
    }

    /**
     * A single entry. It is its own static class, unrelated by type to SonBean despite the
     * identical fields, so values can only pass between them field by field. Without equals or
     * hashCode overrides, list lookups match by identity.
     */
    public static class ShopDetailSizeSingleData {
        /**
         * Selection flag, false until set. Each entry holds its own, so setting one leaves the
         * others unchanged and any single-choice rule belongs to the caller.
         */
        private boolean select;
        /**
         * Ints default to 0 and take any value, negatives included, so a 0 read back may mean
         * never set.
         */
        private int norm_size_id;
        private String norm_size_name;
        private int norm_size_nid;
        private int norm_size_ban;
        private int goods_detail_id;
        private int goods_detail_gid;
        /**
         * Quantity with no bounds check; a negative count is stored as given.
         */
        private int goods_detail_num;
        private String goods_detail_img;
        /**
         * Prices are strings. "10.00".compareTo("9.00") is negative because '1' sorts before '9',
         * so parse them before ordering or adding.
         */
        private String goods_detail_price;
        private String goods_detail_nowprice;
        private String goods_detail_seckill_price;
        /**
         * The seckill and new price/count pairs are set separately; nothing keeps a price and its
         * count consistent.
         */
        private int goods_detail_seckill_num;
        private String goods_detail_new_price;
        private int goods_detail_new_num;
        /**
         * Time values are stored as raw text; no format is enforced.
         */
        private String goods_detail_time;
        private String goods_detail_updata_time;
        /**
         * Object-typed, so callers must check its runtime type before casting; a null is also
         * possible.
         */
        private Object goods_detail_bar_code;
        private String goods_price;
        /**
         * Norm ids, each independent; no relation between them is checked.
         */
        private int goods_detail_norm_id;
        private int goods_detail_norm_nid;
        private int goods_detail_norm_sid;
        private int goods_detail_norm_did;
        private int goods_detail_norm_fid;
        private int goods_detail_norm_gid;

        public boolean isSelect() {
            return select;
        }

        /**
         * Sets only this entry's flag; the list and its other entries are untouched.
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
         * Returns the stored value with its runtime type unchanged.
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
