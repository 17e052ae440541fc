/*
 * Carries the fields of one exchange listing as a serializable value object: who posts it, its
 * text, images, category, brand, size, condition, pricing, location and wish. Every field is
 * public and also has a matching getter and setter, so direct field access and the accessors read
 * and write the same storage. No method checks or converts a value.
 */
package com.ralnevio.meidada.bean;

import java.io.Serializable;

/**
 * Implementing Serializable lets the object go through standard Java object serialization. That
 * works for the whole object because its fields are only Strings and one int.
 */
public class ChangeData implements Serializable {
    public String user_id; //id
    public String exchange_title;//标题
    public String exchange_desc;//描述
    /**
     * Images are held in a single String here, not a list, so several images have to be packed
     * into it by whoever sets it; compare the ArrayList in PutGoodsBean.
     */
    public String imgs;//图片
    public String exchange_cid;//分类id
    public String exchange_brand;//品牌
    public String exchange_size;//大小
    public String exchange_old;//时髦度
    /**
     * This is the only int field, so an instance made with the no-argument constructor holds 0
     * here until it is set.
     */
    public int exchange_is_buy;//是否可换
    /**
     * Both prices are Strings, so no numeric format, and no relation between list price and sale
     * price, is enforced here.
     */
    public String exchange_price;//商品标价
    public String exchange_discount_price;//商品售价
    public String exchange_city;//城市id
    public String address_id;//地址id
    public String exchange_buytime;//购买时间
    public String exchange_wish;//自己想要的

    /**
     * Leaves every String field null and exchange_is_buy at 0, ready for filling through the
     * setters or the public fields.
     */
    public ChangeData() {
    }

    /**
     * Assigns all fifteen fields in declaration order. Fourteen of the parameters are Strings, so
     * swapping two of them, such as exchange_price and exchange_discount_price, still compiles.
     * Keep call sites aligned with this order.
     */
    public ChangeData(String user_id, String exchange_title, String exchange_desc, String imgs, String exchange_cid, String exchange_brand, String exchange_size, String exchange_old, int exchange_is_buy, String exchange_price, String exchange_discount_price, String exchange_city, String address_id, String exchange_buytime, String exchange_wish) {
        this.user_id = user_id;
        this.exchange_title = exchange_title;
        this.exchange_desc = exchange_desc;
        this.imgs = imgs;
        this.exchange_cid = exchange_cid;
        this.exchange_brand = exchange_brand;
        this.exchange_size = exchange_size;
        this.exchange_old = exchange_old;
        this.exchange_is_buy = exchange_is_buy;
        this.exchange_price = exchange_price;
        this.exchange_discount_price = exchange_discount_price;
        this.exchange_city = exchange_city;
        this.address_id = address_id;
        this.exchange_buytime = exchange_buytime;
        this.exchange_wish = exchange_wish;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getExchange_title() {
        return exchange_title;
    }

    public void setExchange_title(String exchange_title) {
        this.exchange_title = exchange_title;
    }

    public String getExchange_desc() {
        return exchange_desc;
    }

    public void setExchange_desc(String exchange_desc) {
        this.exchange_desc = exchange_desc;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public String getExchange_cid() {
        return exchange_cid;
    }

    public void setExchange_cid(String exchange_cid) {
        this.exchange_cid = exchange_cid;
    }

    public String getExchange_brand() {
        return exchange_brand;
    }

    public void setExchange_brand(String exchange_brand) {
        this.exchange_brand = exchange_brand;
    }

    public String getExchange_size() {
        return exchange_size;
    }

    public void setExchange_size(String exchange_size) {
        this.exchange_size = exchange_size;
    }

    public String getExchange_old() {
        return exchange_old;
    }

    public void setExchange_old(String exchange_old) {
        this.exchange_old = exchange_old;
    }

    public int getExchange_is_buy() {
        return exchange_is_buy;
    }

    public void setExchange_is_buy(int exchange_is_buy) {
        this.exchange_is_buy = exchange_is_buy;
    }

    public String getExchange_price() {
        return exchange_price;
    }

    public void setExchange_price(String exchange_price) {
        this.exchange_price = exchange_price;
    }

    public String getExchange_discount_price() {
        return exchange_discount_price;
    }

    public void setExchange_discount_price(String exchange_discount_price) {
        this.exchange_discount_price = exchange_discount_price;
    }

    public String getExchange_city() {
        return exchange_city;
    }

    public void setExchange_city(String exchange_city) {
        this.exchange_city = exchange_city;
    }

    public String getAddress_id() {
        return address_id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public String getExchange_buytime() {
        return exchange_buytime;
    }

    public void setExchange_buytime(String exchange_buytime) {
        this.exchange_buytime = exchange_buytime;
    }

    public String getExchange_wish() {
        return exchange_wish;
    }

    public void setExchange_wish(String exchange_wish) {
        this.exchange_wish = exchange_wish;
    }
}
