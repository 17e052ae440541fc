/*
 * Holds the user's points total together with the records behind it. Integral sits beside
 * IntegralData rather than inside it, and the list in data holds these records. Every number, both
 * the total and each record's amount, is text.
 */
package com.ralnevio.meidada.bean.mine;

import java.util.List;

/**
 * The user's points and their history.
 */
public class IntegralBean {

    private int code;
    private IntegralData data;

    public int getCode() {
        return code;
    }

    public IntegralData getData() {
        return data;
    }

    public static class IntegralData {

        /**
         * Current points.
         */
        private String integral;
        private List<Integral> list_integral;

        public String getIntegral() {
            return integral;
        }

        public List<Integral> getList_integral() {
            return list_integral;
        }
    }

    /**
     * One points record.
     */
    public static class Integral {

        private String integral_name;
        /**
         * Each record's amount is text, so totalling the records means parsing each one.
         */
        private String integral_num;
        private String integral_time;

        public String getIntegral_name() {
            return integral_name;
        }

        public String getIntegral_num() {
            return integral_num;
        }

        public String getIntegral_time() {
            return integral_time;
        }
    }
}
