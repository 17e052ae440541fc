package com.ralnevio.meidada.bean.buy;

/**
 * Response of the flash sale state of a goods.
 */
public class TimeUpDetailesTimeBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * seckill_time_etime is the time left until the session ends, in seconds.
     */
    public static class DataBean {

        private int seckill_goods_num;
        private int seckill_goods_soldnum;
        private int seckill_time_etime;

        public int getSeckill_goods_num() {
            return seckill_goods_num;
        }

        public int getSeckill_goods_soldnum() {
            return seckill_goods_soldnum;
        }

        public int getSeckill_time_etime() {
            return seckill_time_etime;
        }
    }
}
