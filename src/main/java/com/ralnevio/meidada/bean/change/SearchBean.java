package com.ralnevio.meidada.bean.change;

import com.ralnevio.meidada.bean.ItemBean;

import java.util.List;

/**
 * Goods classes for the category screen.
 */
public class SearchBean {

    private int code;
    private List<SearchData> data;

    public int getCode() {
        return code;
    }

    public List<SearchData> getData() {
        return data;
    }

    /**
     * A goods class with its sub-classes; an ItemBean so it can be a MultipleItem row.
     */
    public static class SearchData implements ItemBean {

        private String c_id;
        private String c_name;
        private List<Son> son;

        public String getC_id() {
            return c_id;
        }

        public String getC_name() {
            return c_name;
        }

        public List<Son> getSon() {
            return son;
        }

        /**
         * A sub-class of the class.
         */
        public static class Son {

            private String c_id;
            private String c_name;

            public String getC_id() {
                return c_id;
            }

            public String getC_name() {
                return c_name;
            }
        }
    }
}
