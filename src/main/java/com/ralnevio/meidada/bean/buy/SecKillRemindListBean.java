/*
 * Holds a status code, a message and one data object that splits goods into two lists, start and
 * nostart. Entries in both lists carry the same eight fields: goods id, two counts, two prices,
 * title, image URL and ratio. They do so through two separate nested classes with no common
 * supertype, so code that treats both lists alike must handle each type on its own or copy fields
 * across. Every member is a plain getter or setter with no validation.
 */
package com.ralnevio.meidada.bean.buy;

import java.util.List;

public class SecKillRemindListBean {

    private int code;
    /**
     * A single object rather than a list, and null until set, so getData().getStart() throws
     * NullPointerException when data was never filled.
     */
    private DataBean data;
    private String msg;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class DataBean {
        /**
         * Each getter returns the stored list itself, and either list may be null independently of
         * the other, so check both before iterating.
         */
        private List<StartBean> start;
        private List<NostartBean> nostart;

        public List<StartBean> getStart() {
            return start;
        }

        public void setStart(List<StartBean> start) {
            this.start = start;
        }

        public List<NostartBean> getNostart() {
            return nostart;
        }

        public void setNostart(List<NostartBean> nostart) {
            this.nostart = nostart;
        }

        /**
         * Matches NostartBean field for field, but any field added here is absent from
         * NostartBean, so views that bind both types would only see it for this list.
         */
        public static class StartBean {

            private int seckill_goods_gid;
            /**
             * Count fields are ints and default to 0 when absent, so a missing count cannot be
             * told apart from a real zero.
             */
            private int seckill_goods_num;
            private int seckill_goods_soldnum;
            /**
             * Prices are kept as Strings, so arithmetic or comparison needs parsing first;
             * comparing them as text orders "10.00" before "9.90".
             */
            private String seckill_goods_price;
            private String goods_title;
            private String goods_nowprice;
            private String imgs_url;
            /**
             * Held as text beside the numeric counts and not computed from them anywhere in this
             * class; a caller wanting a number must parse it and handle null.
             */
            private String ratio;

            public int getSeckill_goods_gid() {
                return seckill_goods_gid;
            }

            public void setSeckill_goods_gid(int seckill_goods_gid) {
                this.seckill_goods_gid = seckill_goods_gid;
            }

            public int getSeckill_goods_num() {
                return seckill_goods_num;
            }

            public void setSeckill_goods_num(int seckill_goods_num) {
                this.seckill_goods_num = seckill_goods_num;
            }

            public int getSeckill_goods_soldnum() {
                return seckill_goods_soldnum;
            }

            public void setSeckill_goods_soldnum(int seckill_goods_soldnum) {
                this.seckill_goods_soldnum = seckill_goods_soldnum;
            }

            public String getSeckill_goods_price() {
                return seckill_goods_price;
            }

            public void setSeckill_goods_price(String seckill_goods_price) {
                this.seckill_goods_price = seckill_goods_price;
            }

            public String getGoods_title() {
                return goods_title;
            }

            public void setGoods_title(String goods_title) {
                this.goods_title = goods_title;
            }

            public String getGoods_nowprice() {
                return goods_nowprice;
            }

            public void setGoods_nowprice(String goods_nowprice) {
                this.goods_nowprice = goods_nowprice;
            }

            public String getImgs_url() {
                return imgs_url;
            }

            public void setImgs_url(String imgs_url) {
                this.imgs_url = imgs_url;
            }

            public String getRatio() {
                return ratio;
            }

            public void setRatio(String ratio) {
                this.ratio = ratio;
            }
        }

        /**
         * A separate type with the same eight fields as StartBean; a List<StartBean> cannot be
         * assigned to the nostart field or passed where a List<NostartBean> is expected, even
         * though their contents match.
         */
        public static class NostartBean {

            private int seckill_goods_gid;
            /**
             * Same defaults as in StartBean: unset ints read as 0 and unset Strings as null.
             */
            private int seckill_goods_num;
            private int seckill_goods_soldnum;
            private String seckill_goods_price;
            private String goods_title;
            private String goods_nowprice;
            private String imgs_url;
            private String ratio;

            public int getSeckill_goods_gid() {
                return seckill_goods_gid;
            }

            public void setSeckill_goods_gid(int seckill_goods_gid) {
                this.seckill_goods_gid = seckill_goods_gid;
            }

            public int getSeckill_goods_num() {
                return seckill_goods_num;
            }

            public void setSeckill_goods_num(int seckill_goods_num) {
                this.seckill_goods_num = seckill_goods_num;
            }

            public int getSeckill_goods_soldnum() {
                return seckill_goods_soldnum;
            }

            public void setSeckill_goods_soldnum(int seckill_goods_soldnum) {
                this.seckill_goods_soldnum = seckill_goods_soldnum;
            }

            public String getSeckill_goods_price() {
                return seckill_goods_price;
            }

            public void setSeckill_goods_price(String seckill_goods_price) {
                this.seckill_goods_price = seckill_goods_price;
            }

            public String getGoods_title() {
                return goods_title;
            }

            public void setGoods_title(String goods_title) {
                this.goods_title = goods_title;
            }

            public String getGoods_nowprice() {
                return goods_nowprice;
            }

            public void setGoods_nowprice(String goods_nowprice) {
                this.goods_nowprice = goods_nowprice;
            }

            public String getImgs_url() {
                return imgs_url;
            }

            public void setImgs_url(String imgs_url) {
                this.imgs_url = imgs_url;
            }

            public String getRatio() {
                return ratio;
            }

            public void setRatio(String ratio) {
                this.ratio = ratio;
            }
        }
    }
}
