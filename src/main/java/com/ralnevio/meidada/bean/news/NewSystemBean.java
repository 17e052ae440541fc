package com.ralnevio.meidada.bean.news;

import java.util.List;

/**
 * System messages.
 */
public class NewSystemBean {

    private int code;
    private List<NewsComment> data;

    public int getCode() {
        return code;
    }

    public List<NewsComment> getData() {
        return data;
    }

    /**
     * One system message; the list is only handed to its adapter.
     */
    public static class NewsComment {

    }
}
