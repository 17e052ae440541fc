/*
 * Parses the hot search words response: a code and a list whose entries carry only the word text
 * in words_desc.
 */
package com.ralnevio.meidada.bean;

import java.util.List;

/**
 * Response of the hot search words request.
 */
public class HotWordBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String words_desc;

        public String getWords_desc() {
            return words_desc;
        }
    }
}
