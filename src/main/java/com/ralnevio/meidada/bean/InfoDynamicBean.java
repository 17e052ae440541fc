package com.ralnevio.meidada.bean;

import java.util.List;

/**
 * Response of a user's post list (own posts and another user's home page).
 */
public class InfoDynamicBean {

    private int code;
    private List<InfoDynamic> data;

    public int getCode() {
        return code;
    }

    public List<InfoDynamic> getData() {
        return data;
    }

    /**
     * One post of a user's post list; imgs is the path of its cover image.
     */
    public static class InfoDynamic {

        private String post_id;
        private String imgs;
        private String post_desc;
        private String post_like_count;
        private String post_collect_count;
        private String post_comm_count;

        public String getPost_id() {
            return post_id;
        }

        public String getImgs() {
            return imgs;
        }

        public String getPost_desc() {
            return post_desc;
        }

        public String getPost_like_count() {
            return post_like_count;
        }

        public String getPost_collect_count() {
            return post_collect_count;
        }

        public String getPost_comm_count() {
            return post_comm_count;
        }
    }
}
