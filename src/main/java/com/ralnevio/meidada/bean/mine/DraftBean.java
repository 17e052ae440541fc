/*
 * Holds the user's saved drafts as a list, each with pictures, text, id and time, all read-only.
 * Unlike a published post, a draft has no author and no counts.
 */
package com.ralnevio.meidada.bean.mine;

import com.ralnevio.meidada.bean.Imgs;

import java.util.List;

/**
 * The user's saved post drafts.
 */
public class DraftBean {

    private int code;
    private List<DraftData> data;

    public int getCode() {
        return code;
    }

    public List<DraftData> getData() {
        return data;
    }

    public static class DraftData {

        /**
         * Pictures are a list of Imgs, null when absent.
         */
        private List<Imgs> imgs;
        private String post_desc;
        private String post_id;
        private String post_time;

        public List<Imgs> getImgs() {
            return imgs;
        }

        public String getPost_desc() {
            return post_desc;
        }

        public String getPost_id() {
            return post_id;
        }

        public String getPost_time() {
            return post_time;
        }
    }
}
