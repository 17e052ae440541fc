/*
 * Holds the new salads list: a status code and a list of offer rows. Each row pairs the normal
 * goods price with an activity price and slogan. It also carries the total and taken counts and a
 * ratio text. All members are read-only.
 */
package com.ralnevio.meidada.bean.buy;

import com.ralnevio.meidada.bean.Imgs;

import java.util.List;

/**
 * Response of the new salads list.
 */
public class NewSaladsBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * A new-product offer: activities_num pieces in all, activities_usenum taken; ratio is the taken share as a decimal text.
     */
    public static class DataBean {

        private String goods_id;
        private String goods_title;
        private String goods_price;
        private String imgs_url;
        private String activities_slogan;
        private String activities_price;
        /**
         * The remaining pieces are activities_num minus activities_usenum. For example, 50 and 20
         * leave 30, with a taken share of 20 / 50 = 0.4. A total of 0 makes the share undefined.
         */
        private int activities_num;
        private int activities_usenum;
        /**
         * Supplied as text and not computed here from the two counts, so nothing here keeps it in
         * step with them.
         */
        private String ratio;

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_title() {
            return goods_title;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getImgs_url() {
            return imgs_url;
        }

        public String getActivities_slogan() {
            return activities_slogan;
        }

        public String getActivities_price() {
            return activities_price;
        }

        public int getActivities_num() {
            return activities_num;
        }

        public int getActivities_usenum() {
            return activities_usenum;
        }

        public String getRatio() {
            return ratio;
        }
    }
}
