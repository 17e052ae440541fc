/*
 * Holds the comment made on one swap order: a code and a single DataBean, not a list. The record
 * gives the buyer's head and name, the time, the text, the goods title, attribute and new price,
 * one image address in buy_change_imgs and a list of Imgs entries.
 */
package com.ralnevio.meidada.bean.change;

import com.ralnevio.meidada.bean.Imgs;

import java.util.List;

/**
 * The comment on one swap order (Exorder/comments): a single record.
 */
public class ExorderCommentsBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String buy_change_attribute;
        private String buy_change_desc;
        /**
         * A single image address as text, kept apart from the imgs list below; nothing here links
         * or merges the two.
         */
        private String buy_change_imgs;
        private String buy_change_newprice;
        private String buy_change_title;
        private List<Imgs> imgs;
        private String time;
        private String user_head;
        private String user_name;

        public String getBuy_change_attribute() {
            return buy_change_attribute;
        }

        public String getBuy_change_desc() {
            return buy_change_desc;
        }

        public String getBuy_change_imgs() {
            return buy_change_imgs;
        }

        public String getBuy_change_newprice() {
            return buy_change_newprice;
        }

        public String getBuy_change_title() {
            return buy_change_title;
        }

        public List<Imgs> getImgs() {
            return imgs;
        }

        public String getTime() {
            return time;
        }

        public String getUser_head() {
            return user_head;
        }

        public String getUser_name() {
            return user_name;
        }
    }
}
