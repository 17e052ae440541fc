/*
 * Holds the community notice as one string in data, next to the result code. The string is split
 * on its separator before its lines can be shown, and data is null when the answer has none.
 */
package com.ralnevio.meidada.bean.dynamic;

/**
 * The community notice (Post/purserule).
 */
public class NoticeBean {

    private int code;
    private NoticeData data;

    public int getCode() {
        return code;
    }

    public NoticeData getData() {
        return data;
    }

    public static class NoticeData {

        /**
         * Notice lines separated by "#".
         */
        private String purserule_desc;

        public String getPurserule_desc() {
            return purserule_desc;
        }
    }
}
