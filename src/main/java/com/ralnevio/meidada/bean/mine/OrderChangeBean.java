/*
 * Holds a response envelope of an integer code, a message string and a list of OrderChange
 * records, plus the OrderChange record itself. Both classes are plain mutable holders: each field
 * is read and written only through a matching getter and setter that store or return the value
 * unchanged, with no checks or conversions. Until a setter runs, int fields read 0 and String and
 * List fields read null, so callers must allow for a null data list as well as an empty one.
 * OrderChange groups its fields by prefix into order_change_*, buy_change_* and
 * my_goods_buy_change_* sets, plus a separate type number.
 */
package com.ralnevio.meidada.bean.mine;

import java.util.List;

public class OrderChangeBean {

    private int code;
    private String msg;
    /**
     * The list reference is stored and returned as is, so adding or removing entries through the
     * list returned by getData changes this bean's contents too.
     */
    private List<OrderChange> data;

    public void setData(List<OrderChange> data) {
        this.data = data;
    }

    public List<OrderChange> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Static nested, so instances can be made with new OrderChangeBean.OrderChange() without an
     * enclosing OrderChangeBean.
     */
    public static class OrderChange {

        /**
         * A separate int from order_change_type and buy_change_type; nothing in this class ties
         * the three together, so each must be read on its own.
         */
        private int type;
        private String order_change_no;
        private String order_change_id;
        private String order_change_uid;
        private int order_change_type;
        /**
         * Kept as a String with no parsing here; any date arithmetic or sorting by time needs the
         * caller to convert it first.
         */
        private String order_change_time;
        /**
         * Prices are Strings, so summing or comparing them needs parsing, and a null or
         * non-numeric value must be handled at that point; for example "12.50" compared as text
         * sorts before "9.00" because '1' comes before '9'.
         */
        private String buy_change_newprice;
        private String buy_change_title;
        private String buy_change_uid;
        private String buy_change_muid;
        private String buy_change_id;
        /**
         * A single String rather than a list; any splitting into several image references is left
         * to the caller.
         */
        private String buy_change_imgs;
        private int buy_change_type;
        /**
         * Mirrors buy_change_newprice for the my_goods_buy_change_* set, with the same String
         * price handling.
         */
        private String my_goods_buy_change_newprice;
        private String my_goods_buy_change_title;
        /**
         * An int, unlike buy_change_uid and my_goods_buy_change_muid, which are Strings, so code
         * that matches this id against those must convert one side; an unset value reads 0.
         */
        private int my_goods_buy_change_uid;
        private String my_goods_buy_change_muid;
        private String my_goods_buy_change_id;
        private String my_goods_buy_change_imgs;
        private int my_goods_buy_change_type;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getOrder_change_no() {
            return order_change_no;
        }

        public void setOrder_change_no(String order_change_no) {
            this.order_change_no = order_change_no;
        }

        public String getOrder_change_id() {
            return order_change_id;
        }

        public void setOrder_change_id(String order_change_id) {
            this.order_change_id = order_change_id;
        }

        public String getOrder_change_uid() {
            return order_change_uid;
        }

        public void setOrder_change_uid(String order_change_uid) {
            this.order_change_uid = order_change_uid;
        }

        public int getOrder_change_type() {
            return order_change_type;
        }

        public void setOrder_change_type(int order_change_type) {
            this.order_change_type = order_change_type;
        }

        public String getOrder_change_time() {
            return order_change_time;
        }

        public void setOrder_change_time(String order_change_time) {
            this.order_change_time = order_change_time;
        }

        public String getBuy_change_newprice() {
            return buy_change_newprice;
        }

        public void setBuy_change_newprice(String buy_change_newprice) {
            this.buy_change_newprice = buy_change_newprice;
        }

        public String getBuy_change_title() {
            return buy_change_title;
        }

        public void setBuy_change_title(String buy_change_title) {
            this.buy_change_title = buy_change_title;
        }

        public String getBuy_change_uid() {
            return buy_change_uid;
        }

        public void setBuy_change_uid(String buy_change_uid) {
            this.buy_change_uid = buy_change_uid;
        }

        public String getBuy_change_muid() {
            return buy_change_muid;
        }

        public void setBuy_change_muid(String buy_change_muid) {
            this.buy_change_muid = buy_change_muid;
        }

        public String getBuy_change_id() {
            return buy_change_id;
        }

        public void setBuy_change_id(String buy_change_id) {
            this.buy_change_id = buy_change_id;
        }

        public String getBuy_change_imgs() {
            return buy_change_imgs;
        }

        public void setBuy_change_imgs(String buy_change_imgs) {
            this.buy_change_imgs = buy_change_imgs;
        }

        public int getBuy_change_type() {
            return buy_change_type;
        }

        public void setBuy_change_type(int buy_change_type) {
            this.buy_change_type = buy_change_type;
        }

        public String getMy_goods_buy_change_newprice() {
            return my_goods_buy_change_newprice;
        }

        public void setMy_goods_buy_change_newprice(String my_goods_buy_change_newprice) {
            this.my_goods_buy_change_newprice = my_goods_buy_change_newprice;
        }

        public String getMy_goods_buy_change_title() {
            return my_goods_buy_change_title;
        }

        public void setMy_goods_buy_change_title(String my_goods_buy_change_title) {
            this.my_goods_buy_change_title = my_goods_buy_change_title;
        }

        public int getMy_goods_buy_change_uid() {
            return my_goods_buy_change_uid;
        }

        public void setMy_goods_buy_change_uid(int my_goods_buy_change_uid) {
            this.my_goods_buy_change_uid = my_goods_buy_change_uid;
        }

        public String getMy_goods_buy_change_muid() {
            return my_goods_buy_change_muid;
        }

        public void setMy_goods_buy_change_muid(String my_goods_buy_change_muid) {
            this.my_goods_buy_change_muid = my_goods_buy_change_muid;
        }

        public String getMy_goods_buy_change_id() {
            return my_goods_buy_change_id;
        }

        public void setMy_goods_buy_change_id(String my_goods_buy_change_id) {
            this.my_goods_buy_change_id = my_goods_buy_change_id;
        }

        public String getMy_goods_buy_change_imgs() {
            return my_goods_buy_change_imgs;
        }

        public void setMy_goods_buy_change_imgs(String my_goods_buy_change_imgs) {
            this.my_goods_buy_change_imgs = my_goods_buy_change_imgs;
        }

        public int getMy_goods_buy_change_type() {
            return my_goods_buy_change_type;
        }

        public void setMy_goods_buy_change_type(int my_goods_buy_change_type) {
            this.my_goods_buy_change_type = my_goods_buy_change_type;
        }
    }
}
