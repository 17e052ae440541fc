/*
 * Stores a goods record with a title, a time, an id, an image and a state, all as text.
 */
package com.ralnevio.meidada.bean.mine;

public class Footprint {

    /**
     * The constructor does not set this field, so state stays null until setState is called.
     */
    private String state;
    private String goods_title;
    private String track_time;
    private String goods_id;
    private String imgs;


    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * This is the only constructor, and without a no-arg one every Footprint needs these four
     * values up front.
     */
    public Footprint(String goods_title, String track_time, String goods_id, String imgs) {
        this.goods_title = goods_title;
        this.track_time = track_time;
        this.goods_id = goods_id;
        this.imgs = imgs;
    }

    public String getGoods_title() {
        return goods_title;
    }

    public void setGoods_title(String goods_title) {
        this.goods_title = goods_title;
    }

    public String getTrack_time() {
        return track_time;
    }

    public void setTrack_time(String track_time) {
        this.track_time = track_time;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }
}
