/*
 * Holds one goods line on its own, with no code or message wrapper: string ids, attribute, image,
 * title and two prices, plus int quantity, status and type. It has only the implicit no-arg
 * constructor, and every field stays at 0 or null until its setter runs.
 */
package com.ralnevio.meidada.bean.mine;

public class OrderBuyGoods {

    /**
     * The attribute is one free-form string, and this class does not split or validate it.
     */
    private String buygoods_attribute;
    private String buygoods_gid;
    private String buygoods_id;
    private String buygoods_imgs;
    /**
     * Both prices are strings while buygoods_num is an int, so any total built from them needs the
     * price parsed first; for example, "12.50" with a quantity of 2 gives 25.00.
     */
    private String buygoods_newprice;
    private int buygoods_num;
    private String buygoods_price;
    /**
     * Status and type are raw int codes with no constants here, and unset values read as 0.
     */
    private int buygoods_status;
    private String buygoods_title;
    private int buygoods_type;

    public String getBuygoods_imgs() {
        return buygoods_imgs;
    }

    public void setBuygoods_imgs(String buygoods_imgs) {
        this.buygoods_imgs = buygoods_imgs;
    }

    public String getBuygoods_id() {
        return buygoods_id;
    }

    public void setBuygoods_id(String buygoods_id) {
        this.buygoods_id = buygoods_id;
    }

    public int getBuygoods_type() {
        return buygoods_type;
    }

    public void setBuygoods_type(int buygoods_type) {
        this.buygoods_type = buygoods_type;
    }

    public String getBuygoods_price() {
        return buygoods_price;
    }

    public void setBuygoods_price(String buygoods_price) {
        this.buygoods_price = buygoods_price;
    }

    public String getBuygoods_newprice() {
        return buygoods_newprice;
    }

    public void setBuygoods_newprice(String buygoods_newprice) {
        this.buygoods_newprice = buygoods_newprice;
    }

    public int getBuygoods_num() {
        return buygoods_num;
    }

    public void setBuygoods_num(int buygoods_num) {
        this.buygoods_num = buygoods_num;
    }

    public String getBuygoods_title() {
        return buygoods_title;
    }

    public void setBuygoods_title(String buygoods_title) {
        this.buygoods_title = buygoods_title;
    }

    public String getBuygoods_attribute() {
        return buygoods_attribute;
    }

    public void setBuygoods_attribute(String buygoods_attribute) {
        this.buygoods_attribute = buygoods_attribute;
    }

    public String getBuygoods_gid() {
        return buygoods_gid;
    }

    public void setBuygoods_gid(String buygoods_gid) {
        this.buygoods_gid = buygoods_gid;
    }

    public int getBuygoods_status() {
        return buygoods_status;
    }

    public void setBuygoods_status(int buygoods_status) {
        this.buygoods_status = buygoods_status;
    }


}
