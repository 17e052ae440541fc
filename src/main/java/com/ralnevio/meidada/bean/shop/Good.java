package com.ralnevio.meidada.bean.shop;

import java.io.Serializable;

/**
 * One goods line of the cart / order confirmation, built by hand from the cart answer or the
 * goods detail. Serializable: a list of ShopGoods holding these is handed on in a Bundle.
 */
public class Good implements Serializable {

    private boolean choosed;
    /**
     * Chosen attributes, e.g. "颜色:红 尺码:M" (space separated).
     */
    private String colorSize;
    private int count;
    /**
     * Goods name.
     */
    private String desc;
    /**
     * Id of the chosen size/colour variant.
     */
    private String goods_detail_id;
    private int goods_id;
    private String img;
    private String oldPrice;
    private String price;
    /**
     * Cart row id (for deleting the row from the cart).
     */
    private String rec_id;
    private int shop_id;

    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }

    public String getColorSize() {
        return colorSize;
    }

    public void setColorSize(String colorSize) {
        this.colorSize = colorSize;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getGoods_detail_id() {
        return goods_detail_id;
    }

    public void setGoods_detail_id(String goods_detail_id) {
        this.goods_detail_id = goods_detail_id;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getRec_id() {
        return rec_id;
    }

    public void setRec_id(String rec_id) {
        this.rec_id = rec_id;
    }

    public int getShop_id() {
        return shop_id;
    }

    public void setShop_id(int shop_id) {
        this.shop_id = shop_id;
    }
}
