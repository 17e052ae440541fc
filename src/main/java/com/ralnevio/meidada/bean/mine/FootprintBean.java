/*
 * Holds browsing history grouped by day. Each group pairs a time string with its list of Footprint
 * goods, a type from this same package.
 */
package com.ralnevio.meidada.bean.mine;

import java.util.List;

/**
 * The user's browsing history.
 */
public class FootprintBean {

    private int code;
    private List<FootprintData> data;

    public int getCode() {
        return code;
    }

    public List<FootprintData> getData() {
        return data;
    }

    /**
     * The goods viewed on one day.
     */
    public static class FootprintData {

        private List<Footprint> goods;
        /**
         * time labels the whole group, not each item in it.
         */
        private String time;

        public List<Footprint> getGoods() {
            return goods;
        }

        public String getTime() {
            return time;
        }
    }
}
