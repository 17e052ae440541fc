/*
 * Holds a page of community posts and lets like, collect and follow state change in place on each
 * post. find picks one post out of a list by id, so state can be updated on the post that is still
 * in the list. Ids, descriptions and times are text. The like and collect counts are ints with
 * setters, while the comment count stays text with no setter.
 */
package com.ralnevio.meidada.bean.dynamic;

import com.ralnevio.meidada.bean.Imgs;

import java.util.List;

/**
 * A page of community posts.
 */
public class DynamicBean {

    private int code;
    private List<Dynamic> data;

    public int getCode() {
        return code;
    }

    public List<Dynamic> getData() {
        return data;
    }

    /** The post with this id in the list, or null once the list no longer holds it. */
    public static Dynamic find(List<Dynamic> posts, String postId) {
        // Walks the list in order and returns the first match, so with duplicate ids the earlier
        // post wins; an empty list gives null.
        for (Dynamic post : posts) {
            // Calling equals on postId means a post with a null id is skipped, but a null postId,
            // or a null list, throws NullPointerException.
            if (postId.equals(post.getPost_id())) {
                return post;
            }
        }
        return null;
    }

    public static class Dynamic {

        /**
         * 1 when the current user collected the post.
         */
        private int collect;
        /**
         * 1 when the current user follows the poster.
         */
        private int follow;
        private String head;
        private List<Imgs> imgs;
        /**
         * 1 when the current user liked the post.
         */
        private int like;
        private String name;
        /**
         * The like and collect counts have setters so they can move together with their flags, for
         * example a like taking like from 0 to 1 and post_like_count from 4 to 5.
         */
        private int post_collect_count;
        private String post_comm_count;
        private String post_desc;
        private String post_id;
        private int post_like_count;
        private String post_time;
        /**
         * 0 and 2: posted by a user, 1: posted by a shop.
         */
        private int post_type;
        private String post_uid;

        public int getCollect() {
            return collect;
        }

        public void setCollect(int collect) {
            this.collect = collect;
        }

        public int getFollow() {
            return follow;
        }

        public void setFollow(int follow) {
            this.follow = follow;
        }

        public String getHead() {
            return head;
        }

        public List<Imgs> getImgs() {
            return imgs;
        }

        public int getLike() {
            return like;
        }

        public void setLike(int like) {
            this.like = like;
        }

        public String getName() {
            return name;
        }

        public int getPost_collect_count() {
            return post_collect_count;
        }

        public void setPost_collect_count(int post_collect_count) {
            this.post_collect_count = post_collect_count;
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

        public int getPost_like_count() {
            return post_like_count;
        }

        public void setPost_like_count(int post_like_count) {
            this.post_like_count = post_like_count;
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
    }
}
