package com.ralnevio.meidada.bean;

/**
 * A help question (group title) and its answer (child); aswer is null when there is no answer.
 */
public class QueationBean {

    private String title;
    private String aswer;

    public QueationBean(String title, String aswer) {
        this.title = title;
        this.aswer = aswer;
    }

    public String getTitle() {
        return title;
    }

    public String getAswer() {
        return aswer;
    }
}
