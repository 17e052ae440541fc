/*
 * Describes one row for a list whose adapter, from the com.chad.library
 * BaseRecyclerViewAdapterHelper library, picks a layout per item through getItemType from
 * MultiItemEntity. The view type is fixed at construction and has no setter. The goods data come
 * in three parallel groups, top, left and right, each with id, title, current price, price and
 * image URL, all Strings set afterwards through setters.
 */
package com.ralnevio.meidada.bean.buy;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class TodayBrandBean implements MultiItemEntity {


    /**
     * Set only by a constructor and never changed after; the adapter reads it to choose the layout
     * for this row.
     */
    private int itemType;

    /**
     * The two view types the constructors are meant to receive. Nothing checks that itemType is
     * one of them, so any other value reaches the adapter unchanged.
     */
    public static final int FIRST = 1;
    public static final int SECOND = 2;

    /**
     * The top group. Ids and prices are Strings, so numeric use requires parsing, and null marks a
     * value never set.
     */
    private String goods_id_top;
    private String goods_price_top;
    private String goods_nowprice_top;
    private String goods_title_top;
    private String imgs_url_top;

    public String getImgs_url_top() {
        return imgs_url_top;
    }

    public void setImgs_url_top(String imgs_url_top) {
        this.imgs_url_top = imgs_url_top;
    }

    public String getGoods_price_top() {
        return goods_price_top;
    }

    public void setGoods_price_top(String goods_price_top) {
        this.goods_price_top = goods_price_top;
    }

    public String getGoods_nowprice_top() {
        return goods_nowprice_top;
    }

    public void setGoods_nowprice_top(String goods_nowprice_top) {
        this.goods_nowprice_top = goods_nowprice_top;
    }

    public String getGoods_title_top() {
        return goods_title_top;
    }

    public void setGoods_title_top(String goods_title_top) {
        this.goods_title_top = goods_title_top;
    }

    public String getGoods_id_top() {
        return goods_id_top;
    }

    public void setGoods_id_top(String goods_id_top) {
        this.goods_id_top = goods_id_top;
    }

    /**
     * The left group holds the same five kinds of values as the top group, with its own setters;
     * filling one group does not touch the others.
     */
    private String goods_id_left;
    private String goods_title_left;
    private String goods_nowprice_left;
    private String goods_price_left;
    private String imgs_url_left;

    public String getGoods_id_left() {
        return goods_id_left;
    }

    public void setGoods_id_left(String goods_id_left) {
        this.goods_id_left = goods_id_left;
    }

    public String getGoods_title_left() {
        return goods_title_left;
    }

    public void setGoods_title_left(String goods_title_left) {
        this.goods_title_left = goods_title_left;
    }

    public String getGoods_nowprice_left() {
        return goods_nowprice_left;
    }

    public void setGoods_nowprice_left(String goods_nowprice_left) {
        this.goods_nowprice_left = goods_nowprice_left;
    }

    public String getGoods_price_left() {
        return goods_price_left;
    }

    public void setGoods_price_left(String goods_price_left) {
        this.goods_price_left = goods_price_left;
    }

    public String getImgs_url_left() {
        return imgs_url_left;
    }

    public void setImgs_url_left(String imgs_url_left) {
        this.imgs_url_left = imgs_url_left;
    }
    /**
     * The right group, like the others, stays null until set, so views binding it must handle null
     * titles, prices and image URLs.
     */
    private String goods_id_right;
    private String goods_nowprice_right;
    private String goods_title_right;
    private String goods_price_right;
    private String imgs_url_right;

    public String getGoods_id_right() {
        return goods_id_right;
    }

    public void setGoods_id_right(String goods_id_right) {
        this.goods_id_right = goods_id_right;
    }

    public String getGoods_nowprice_right() {
        return goods_nowprice_right;
    }

    public void setGoods_nowprice_right(String goods_nowprice_right) {
        this.goods_nowprice_right = goods_nowprice_right;
    }

    public String getGoods_title_right() {
        return goods_title_right;
    }

    public void setGoods_title_right(String goods_title_right) {
        this.goods_title_right = goods_title_right;
    }

    public String getGoods_price_right() {
        return goods_price_right;
    }

    public void setGoods_price_right(String goods_price_right) {
        this.goods_price_right = goods_price_right;
    }

    public String getImgs_url_right() {
        return imgs_url_right;
    }

    public void setImgs_url_right(String imgs_url_right) {
        this.imgs_url_right = imgs_url_right;
    }


    /**
     * Both constructors store only the view type, and every goods field starts null. There is no
     * no-arg constructor, so each instance must be created with a type.
     */
    public TodayBrandBean(int itemType, String content) {
        this.itemType = itemType;
    }
    public TodayBrandBean(int itemType) {
        this.itemType = itemType;
    }
    /**
     * Returns the type given at construction, for example 1 for an item built with FIRST.
     */
    @Override
    public int getItemType() {
        return itemType;
    }
}
