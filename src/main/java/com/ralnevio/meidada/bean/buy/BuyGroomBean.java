package com.ralnevio.meidada.bean.buy;

import java.util.List;

/**
 * Response of the promoted entries of the buy home.
 */
public class BuyGroomBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One promoted entry (flash sale, new today, new salads) with its picture; seckill 0 means the flash sale is not open.
     */
    public static class DataBean {

        private String groom_name;
        private String groom_url;
        private int seckill;

        public String getGroom_name() {
            return groom_name;
        }

        public String getGroom_url() {
            return groom_url;
        }

        public int getSeckill() {
            return seckill;
        }
    }
}
