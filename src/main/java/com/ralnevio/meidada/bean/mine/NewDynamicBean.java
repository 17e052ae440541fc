/*
 * Holds the new posts of a followed user, each with one picture string, a description, an id and a
 * time. All of these are read-only text.
 */
package com.ralnevio.meidada.bean.mine;

import java.util.List;

/**
 * New posts of a followed user.
 */
public class NewDynamicBean {

    private int code;
    private List<NewDynamic> data;

    public int getCode() {
        return code;
    }

    public List<NewDynamic> getData() {
        return data;
    }

    public static class NewDynamic {

        /**
         * First picture of the post, or empty.
         */
        private String imgs;
        private String post_desc;
        private String post_id;
        private String post_time;

        /**
         * Returns the single picture string, which may be empty, so it is checked before loading.
         */
        public String getImgs() {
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
