/*
 * Holds the posts the user collected, each with author, text, pictures and counts. The names
 * differ from the post list bean: like_count is the flag, not a count, and post_zan is the count.
 * Only these two have setters, so both can change in place, for example a like turning like_count
 * from 0 to 1 and post_zan from 7 to 8. All other fields are read-only.
 */
package com.ralnevio.meidada.bean.mine;

import com.ralnevio.meidada.bean.Imgs;

import java.util.List;

/**
 * Collected posts.
 */
public class CollectionContentBean {

    private int code;
    private List<CollectionContentData> data;

    public int getCode() {
        return code;
    }

    public List<CollectionContentData> getData() {
        return data;
    }

    public static class CollectionContentData {

        private String head;
        /**
         * Pictures are a list of Imgs, which is null when the answer gave none.
         */
        private List<Imgs> imgs;
        /**
         * 1 when the current user liked the post.
         */
        private int like_count;
        private String name;
        /**
         * The comment count is text here, unlike the int like count.
         */
        private String post_comm_count;
        private String post_desc;
        private String post_id;
        private String post_time;
        private int post_type;
        private String post_uid;
        /**
         * Number of likes.
         */
        private int post_zan;

        public String getHead() {
            return head;
        }

        public List<Imgs> getImgs() {
            return imgs;
        }

        public int getLike_count() {
            return like_count;
        }

        public void setLike_count(int like_count) {
            this.like_count = like_count;
        }

        public String getName() {
            return name;
        }

        public String getPost_comm_count() {
            return post_comm_count;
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

        public int getPost_type() {
            return post_type;
        }

        public String getPost_uid() {
            return post_uid;
        }

        public int getPost_zan() {
            return post_zan;
        }

        public void setPost_zan(int post_zan) {
            this.post_zan = post_zan;
        }
    }
}
