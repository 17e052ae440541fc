/*
 * Holds one image with an optional goods id, current price and title. It implements Parcelable so
 * it can be written to, and rebuilt from, an Android Parcel.
 */
package com.ralnevio.meidada.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Imgs implements Parcelable {
    private String imgs_id;
    private String imgs_url;
    private String goods_id;
    private String goods_nowprice;
    private String goods_title;

    public Imgs() {
    }

    /**
     * Sets only the url. The other four fields stay null and are written to and read back from a
     * Parcel as null strings.
     */
    public Imgs(String imgs_url) {
        this.imgs_url = imgs_url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes imgs_url first, then imgs_id, goods_id, goods_nowprice and goods_title. The Parcel
     * constructor reads in exactly this order, so reordering either side shifts every value into
     * the wrong field.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.imgs_url);
        out.writeString(this.imgs_id);
        out.writeString(this.goods_id);
        out.writeString(this.goods_nowprice);
        out.writeString(this.goods_title);
    }

    /**
     * Android looks up this public static final CREATOR field to rebuild instances.
     * createFromParcel delegates to the Parcel constructor, and newArray allocates an array of
     * nulls.
     */
    public static final Parcelable.Creator<Imgs> CREATOR = new Parcelable.Creator<Imgs>() {
        @Override
        public Imgs[] newArray(int size) {
            return new Imgs[size];
        }

        @Override
        public Imgs createFromParcel(Parcel in) {
            return new Imgs(in);
        }
    };

    public Imgs(Parcel in) {
        this.imgs_url = in.readString();
        this.imgs_id = in.readString();
        this.goods_id = in.readString();
        this.goods_nowprice = in.readString();
        this.goods_title = in.readString();

    }

    public String getImgs_id() {
        return imgs_id;
    }

    public void setImgs_id(String imgs_id) {
        this.imgs_id = imgs_id;
    }

    public void setImgs_url(String imgs_url) {
        this.imgs_url = imgs_url;
    }

    public String getImgs_url() {
        return imgs_url;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_nowprice() {
        return goods_nowprice;
    }

    public void setGoods_nowprice(String goods_nowprice) {
        this.goods_nowprice = goods_nowprice;
    }

    public String getGoods_title() {
        return goods_title;
    }

    public void setGoods_title(String goods_title) {
        this.goods_title = goods_title;
    }
}
