/*
 * Only a nested data type for one picture: its image address, and its width and height as int
 * values, which read 0 when not filled.
 */
package com.ralnevio.meidada.bean.buy;

import com.ralnevio.meidada.bean.Imgs;

/**
 * Holder of the picture type shown by TodayNewTabAdapter.
 */
public class TodayNewTabBean {

    public static class DataBean {

        private String imgs_url;
        private int picture_width;
        private int picture_height;

        public String getImgs_url() {
            return imgs_url;
        }

        public int getPicture_width() {
            return picture_width;
        }

        public int getPicture_height() {
            return picture_height;
        }
    }
}
