/*
 * Holds the users the current user liked, each reduced to a head picture and an id. The id field
 * here is named uid, not user_id.
 */
package com.ralnevio.meidada.bean.mine;

import java.util.List;

/**
 * Users the current user liked.
 */
public class MyPraiseBean {

    private int code;
    private List<MyPraiseData> data;

    public int getCode() {
        return code;
    }

    public List<MyPraiseData> getData() {
        return data;
    }

    public static class MyPraiseData {

        private String head;
        private String uid;

        public String getHead() {
            return head;
        }

        public String getUid() {
            return uid;
        }
    }
}
