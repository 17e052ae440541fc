/*
 * Holds the parsed post detail response: a code and one DynamicDetail whose fields mirror the JSON
 * keys. Only the like, collect and follow flags and the like and collect counts have setters, so
 * these are the only fields a screen can change after parsing.
 */
package com.ralnevio.meidada.bean;

import java.util.List;

/**
 * Response of the post detail and draft detail requests.
 */
public class DynamicDetailBean {

    private int code;
    private DynamicDetail data;

    public int getCode() {
        return code;
    }

    public DynamicDetail getData() {
        return data;
    }

    /**
     * One post. like, collect and follow are 1 when the current user has liked, collected or follows
     * the author, else 0; the screen flips them and the two counts locally after each toggle request.
     * post_type: 0 buyer show, 1 shop news.
     */
    public static class DynamicDetail {

        private String post_id;
        private String post_uid;
        private String name;
        private String head;
        private String post_time;
        private String post_desc;
        private int post_type;
        private List<Imgs> imgs;
        /**
         * The comment count is text with no setter, unlike the like and collect counts, which are
         * ints with setters.
         */
        private String post_comm_count;
        private int post_like_count;
        private int post_collect_count;
        private int like;
        private int collect;
        private int follow;

        public String getPost_id() {
            return post_id;
        }

        public String getPost_uid() {
            return post_uid;
        }

        public String getName() {
            return name;
        }

        public String getHead() {
            return head;
        }

        public String getPost_time() {
            return post_time;
        }

        public String getPost_desc() {
            return post_desc;
        }

        public int getPost_type() {
            return post_type;
        }

        public List<Imgs> getImgs() {
            return imgs;
        }

        public String getPost_comm_count() {
            return post_comm_count;
        }

        public int getPost_like_count() {
            return post_like_count;
        }

        /**
         * The flag and the count are set separately and nothing here keeps them in step; for
         * example, a like on a post with 7 likes takes like from 0 to 1 and this count to 8 only
         * if both setters are called.
         */
        public void setPost_like_count(int post_like_count) {
            this.post_like_count = post_like_count;
        }

        public int getPost_collect_count() {
            return post_collect_count;
        }

        public void setPost_collect_count(int post_collect_count) {
            this.post_collect_count = post_collect_count;
        }

        public int getLike() {
            return like;
        }

        public void setLike(int like) {
            this.like = like;
        }

        public int getCollect() {
            return collect;
        }

        public void setCollect(int collect) {
            this.collect = collect;
        }

        public int getFollow() {
            return follow;
        }

        /**
         * follow is changed alone; this bean has no follower count to update with it.
         */
        public void setFollow(int follow) {
            this.follow = follow;
        }
    }
}
