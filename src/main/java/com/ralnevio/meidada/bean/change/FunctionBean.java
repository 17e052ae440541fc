/*
 * Holds one page of exchange item cards shared by several lists: a code and a list of FunctionData
 * rows. Each row carries the item id, title, description, the like count as text, one image
 * address, an int like flag, and the poster's id, name and head.
 */
package com.ralnevio.meidada.bean.change;

import java.util.List;

/**
 * A page of exchange items (recommended, followed, by class, search results).
 */
public class FunctionBean {

    private int code;
    private List<FunctionData> data;

    public int getCode() {
        return code;
    }

    public List<FunctionData> getData() {
        return data;
    }

    /**
     * One exchange item card; picture_width/height are the image size in pixels for the
     * staggered grid.
     */
    public static class FunctionData {

        private String exchange_desc;
        private String exchange_id;
        private String exchange_like;
        private String exchange_title;
        private String imgs;
        private int like;
        /**
         * Both sizes read 0 when not filled. Scaling keeps the ratio: for example, an image 400
         * wide by 600 high shown 200 wide is 200 × 600 / 400 = 300 high, so a width of 0 cannot be
         * used as the divisor.
         */
        private int picture_height;
        private int picture_width;
        private String user_head;
        private String user_id;
        private String user_name;

        public String getExchange_desc() {
            return exchange_desc;
        }

        public String getExchange_id() {
            return exchange_id;
        }

        public String getExchange_like() {
            return exchange_like;
        }

        public String getExchange_title() {
            return exchange_title;
        }

        public String getImgs() {
            return imgs;
        }

        public int getLike() {
            return like;
        }

        public int getPicture_height() {
            return picture_height;
        }

        public int getPicture_width() {
            return picture_width;
        }

        public String getUser_head() {
            return user_head;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }
    }
}
