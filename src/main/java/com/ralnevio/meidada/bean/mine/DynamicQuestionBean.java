/*
 * Holds common questions with their answers, under a result code and a message. Each entry pairs a
 * title with its description text, and both are read-only.
 */
package com.ralnevio.meidada.bean.mine;

import java.util.List;

/**
 * Common questions with their answers.
 */
public class DynamicQuestionBean {

    private int code;
    /**
     * msg carries the answer's message text beside the code.
     */
    private String msg;
    private List<DynamicQuestionData> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DynamicQuestionData> getData() {
        return data;
    }

    public static class DynamicQuestionData {

        private String problem_desc;
        private String problem_title;

        public String getProblem_desc() {
            return problem_desc;
        }

        public String getProblem_title() {
            return problem_title;
        }
    }
}
