/*
 * Holds a response made of an integer code, a message and a list of shop goods entries, each entry
 * carrying only string fields for ids, title, description, new price and images. Values go in
 * through the setters and come back out of the getters unchanged, so the list handed to setData is
 * the same list that getData returns. Both the outer class and the entry type are Serializable, so
 * the whole bean can be serialized as one object.
 */
package com.ralnevio.meidada.bean.dynamic;

import java.io.Serializable;
import java.util.List;

public class ContactShopBean implements Serializable {

    private int code;
    private String msg;
    private List<ContactShop> data;

    public List<ContactShop> getData() {
        return data;
    }

    public void setData(List<ContactShop> data) {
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
     * Inner, not static: each ContactShop is tied to a ContactShopBean instance and must be
     * created through one. Serializing an entry also serializes that enclosing bean, which works
     * because the outer class implements Serializable too.
     */
    public class ContactShop implements Serializable {

        private String buygoods_id;
        private String buygoods_gid;
        private String buygoods_title;
        private String buygoods_desc;
        /**
         * Price is kept as text, so any arithmetic needs it parsed first.
         */
        private String buygoods_newprice;
        private String buygoods_imgs;

        public String getBuygoods_gid() {
            return buygoods_gid;
        }

        public void setBuygoods_gid(String buygoods_gid) {
            this.buygoods_gid = buygoods_gid;
        }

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

        public String getBuygoods_title() {
            return buygoods_title;
        }

        public void setBuygoods_title(String buygoods_title) {
            this.buygoods_title = buygoods_title;
        }

        public String getBuygoods_desc() {
            return buygoods_desc;
        }

        public void setBuygoods_desc(String buygoods_desc) {
            this.buygoods_desc = buygoods_desc;
        }

        public String getBuygoods_newprice() {
            return buygoods_newprice;
        }

        public void setBuygoods_newprice(String buygoods_newprice) {
            this.buygoods_newprice = buygoods_newprice;
        }
    }
}
