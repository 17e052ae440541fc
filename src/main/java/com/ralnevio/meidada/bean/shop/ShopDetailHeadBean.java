/*
 * Holds a response envelope of an integer code, a message and a list of DataBean entries, each
 * with id, name, image and price fields plus three int values. Getters and setters store and
 * return values unchanged, and the list reference is shared with the caller rather than copied.
 */
package com.ralnevio.meidada.bean.shop;

import java.util.List;

public class ShopDetailHeadBean {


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

    /**
     * Static nested, so entries can be created without a ShopDetailHeadBean instance.
     */
    public static class DataBean {

        private String goods_detail_id;
        private String norm_name;
        private String imgs_url;
        /**
         * goods_price and goods_detail_price are separate String fields with no relation enforced
         * here; both need parsing for arithmetic, and either may be null if never set.
         */
        private String goods_price;
        private int goods_activities;
        /**
         * sumnum, goods_activities and isNewPeople are ints, so an unset value reads 0 and cannot
         * be told apart from an explicit 0.
         */
        private int sumnum;
        private String goods_detail_price;
        /**
         * The only camelCase field name in DataBean; its accessors are getIsNewPeople and
         * setIsNewPeople.
         */
        private int isNewPeople;

        public String getGoods_detail_price() {
            return goods_detail_price;
        }

        public void setGoods_detail_price(String goods_detail_price) {
            this.goods_detail_price = goods_detail_price;
        }

        public int getIsNewPeople() {
            return isNewPeople;
        }

        public void setIsNewPeople(int isNewPeople) {
            this.isNewPeople = isNewPeople;
        }

        public String getGoods_detail_id() {
            return goods_detail_id;
        }

        public void setGoods_detail_id(String goods_detail_id) {
            this.goods_detail_id = goods_detail_id;
        }

        public String getNorm_name() {
            return norm_name;
        }

        public void setNorm_name(String norm_name) {
            this.norm_name = norm_name;
        }

        public String getImgs_url() {
            return imgs_url;
        }

        public void setImgs_url(String imgs_url) {
            this.imgs_url = imgs_url;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }

        public int getSumnum() {
            return sumnum;
        }

        public void setSumnum(int sumnum) {
            this.sumnum = sumnum;
        }

        public int getGoods_activities() {
            return goods_activities;
        }

        public void setGoods_activities(int goods_activities) {
            this.goods_activities = goods_activities;
        }
    }
}
