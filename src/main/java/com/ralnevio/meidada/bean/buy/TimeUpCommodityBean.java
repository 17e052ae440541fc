package com.ralnevio.meidada.bean.buy;

import com.ralnevio.meidada.bean.Imgs;

import java.util.List;

/**
 * Response of the goods of one flash sale session.
 */
public class TimeUpCommodityBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * A flash sale goods. ratio is the sold share with a percent sign ("40%"); time is the time left until
     * the session starts. status is not sent: the list screen copies its session's status onto each item
     * (3: not started yet).
     */
    public static class DataBean {

        private String seckill_goods_gid;
        private String goods_title;
        private String goods_nowprice;
        private String imgs_url;
        private String seckill_goods_price;
        private int seckill_goods_num;
        private String seckill_goods_soldnum;
        private String ratio;
        private String time;
        private int status;

        public String getSeckill_goods_gid() {
            return seckill_goods_gid;
        }

        public String getGoods_title() {
            return goods_title;
        }

        public String getGoods_nowprice() {
            return goods_nowprice;
        }

        public String getImgs_url() {
            return imgs_url;
        }

        public String getSeckill_goods_price() {
            return seckill_goods_price;
        }

        public int getSeckill_goods_num() {
            return seckill_goods_num;
        }

        public String getSeckill_goods_soldnum() {
            return seckill_goods_soldnum;
        }

        public String getRatio() {
            return ratio;
        }

        public String getTime() {
            return time;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
