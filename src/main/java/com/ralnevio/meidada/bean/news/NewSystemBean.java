/*
 * Holds a server answer listing system messages, each with a title, text and time kept as plain
 * text; code holds the answer's status.
 */
package com.ralnevio.meidada.bean.news;

import java.util.List;

/**
 * System messages.
 */
public class NewSystemBean {

    private int code;
    /**
     * Gson leaves this null when the answer has no data key; no default list is set here.
     */
    private List<NewsComment> data;

    public int getCode() {
        return code;
    }

    public List<NewsComment> getData() {
        return data;
    }

    /**
     * One system message: its title, text and time.
     */
    public static class NewsComment {

        private String news_title;
        private String news_content;
        private String news_time;

        public String getNews_title() {
            return news_title;
        }

        public String getNews_content() {
            return news_content;
        }

        public String getNews_time() {
            return news_time;
        }
    }
}
