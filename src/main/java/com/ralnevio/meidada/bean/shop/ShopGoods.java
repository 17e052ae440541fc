package com.ralnevio.meidada.bean.shop;

import java.io.Serializable;
import java.util.List;

/**
 * The cart lines of one shop (a group of the cart / order confirmation list). Serializable:
 * handed on in a Bundle.
 */
public class ShopGoods implements Serializable {

    private boolean choosed;
    private List<Good> goods;
    /**
     * Total of the chosen lines of this shop.
     */
    private double price;
    private String shopName;

    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }

    public List<Good> getGoods() {
        return goods;
    }

    public void setGoods(List<Good> goods) {
        this.goods = goods;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }
}
