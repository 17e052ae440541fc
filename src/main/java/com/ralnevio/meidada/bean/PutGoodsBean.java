/*
 * Carries the fields of one goods posting for exchange as a serializable value object. Its public
 * fields also have matching getters and setters, which read and write the same storage. Compared
 * with ChangeData, it holds the images as a list of strings and adds a price difference, an
 * exchange intention and a color. It has no category, purchase time or wish field.
 */
package com.ralnevio.meidada.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serialization works for the whole object because its fields are Strings, an int and an ArrayList
 * of Strings, all of which serialize.
 */
public class PutGoodsBean implements Serializable {


    public String user_id;//用户id
    public String exchange_city;//城市id
    public String address_id;//地址id
    /**
     * Prices are Strings, so no numeric check happens here, and the difference is not computed
     * against the price.
     */
    public String exchange_price;//价格
    public String exchange_discount;//价格相差
    public String exchange_title;//标题
    public String exchange_desc;//描述
    public String exchange_exintention;//交换意向
    public String exchange_size;//商品尺码
    public String exchange_old;//商品新旧
    public String exchange_brand;//商品品牌
    public String exchange_color;//颜色
    /**
     * Defaults to 0 when the object is built with the no-argument constructor.
     */
    public int exchange_is_buy;//是否立即寄出
    /**
     * Declared as ArrayList rather than List, and ArrayList implements Serializable where the List
     * interface does not. The field is null until it is set by the constructor or by setImgs.
     */
    public ArrayList<String> imgs;//图片数组

    public PutGoodsBean() {
    }

    /**
     * Sets ten of the fourteen fields. exchange_size, exchange_old, exchange_brand and
     * exchange_color are left null and need their setters. The imgs list is kept by reference, so
     * later edits to the caller's list show up in this bean.
     */
    public PutGoodsBean(String user_id, String exchange_city, String address_id, String exchange_price, String exchange_discount, String exchange_title, String exchange_desc, String exchange_exintention, int exchange_is_buy, ArrayList<String> imgs) {
        this.user_id = user_id;
        this.exchange_city = exchange_city;
        this.address_id = address_id;
        this.exchange_price = exchange_price;
        this.exchange_discount = exchange_discount;
        this.exchange_title = exchange_title;
        this.exchange_desc = exchange_desc;
        this.exchange_exintention = exchange_exintention;
        this.exchange_is_buy = exchange_is_buy;
        this.imgs = imgs;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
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

    public String getExchange_price() {
        return exchange_price;
    }

    public void setExchange_price(String exchange_price) {
        this.exchange_price = exchange_price;
    }

    public String getExchange_discount() {
        return exchange_discount;
    }

    public void setExchange_discount(String exchange_discount) {
        this.exchange_discount = exchange_discount;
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

    public String getExchange_exintention() {
        return exchange_exintention;
    }

    public void setExchange_exintention(String exchange_exintention) {
        this.exchange_exintention = exchange_exintention;
    }

    public int getExchange_is_buy() {
        return exchange_is_buy;
    }

    public void setExchange_is_buy(int exchange_is_buy) {
        this.exchange_is_buy = exchange_is_buy;
    }

    /**
     * Returns the stored list itself, so adding or removing images through it changes this bean.
     */
    public ArrayList<String> getImgs() {
        return imgs;
    }

    public void setImgs(ArrayList<String> imgs) {
        this.imgs = imgs;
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

    public String getExchange_color() {
        return exchange_color;
    }

    public void setExchange_color(String exchange_color) {
        this.exchange_color = exchange_color;
    }

    public String getExchange_brand() {
        return exchange_brand;
    }

    public void setExchange_brand(String exchange_brand) {
        this.exchange_brand = exchange_brand;
    }
}
