/*
 * Holds the flash sale page answer: a status code and a data object with the banner images
 * (carousel_img addresses) and the list of today's sessions.
 */
package com.ralnevio.meidada.bean.buy;

import java.util.List;

/**
 * Response of the flash sale page: banner images and today's sessions.
 */
public class TodayUpBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<BannerBean> banner;
        private List<ListBean> list;

        public List<BannerBean> getBanner() {
            return banner;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class BannerBean {

            private String carousel_img;

            public String getCarousel_img() {
                return carousel_img;
            }
        }

        /**
         * A flash sale session: its id, start time and state.
         */
        public static class ListBean {

            private int seckill_time_id;
            /**
             * The start time is kept as text; nothing here parses it.
             */
            private String seckill_time_btime;
            /**
             * The session state as an int; the note in TimeUpCommodityBean shows that 3 means not
             * started yet, and the list screen copies this value onto each goods.
             */
            private int status;

            public int getSeckill_time_id() {
                return seckill_time_id;
            }

            public String getSeckill_time_btime() {
                return seckill_time_btime;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}
