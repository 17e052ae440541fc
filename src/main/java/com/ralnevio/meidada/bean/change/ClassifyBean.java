/*
 * Holds an answer with a code, a message and a list of second-level classes, each carrying its own
 * list of third-level items, so the data forms a two-level tree read through plain getters and
 * filled through plain setters.
 */
package com.ralnevio.meidada.bean.change;

import java.util.List;

public class ClassifyBean {

    private int code;
    /**
     * Second-level entries; setData keeps the given list reference itself rather than a copy, so
     * later changes to the caller's list show here too.
     */
    private List<ClassifyData> data;
    private String msg;

    public List<ClassifyData> getData() {
        return data;
    }

    public void setData(List<ClassifyData> data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * ClassifyData and ShopClassItem are inner, not static, classes; each one holds a reference
     * to a ClassifyBean and cannot be created with new outside one without an outer instance.
     */
    public class ClassifyData {


        private String classify2_id;
        private String classify2_name;

        public String getClassify2_id() {
            return classify2_id;
        }

        public void setClassify2_id(String classify2_id) {
            this.classify2_id = classify2_id;
        }

        public String getClassify2_name() {
            return classify2_name;
        }

        public void setClassify2_name(String classify2_name) {
            this.classify2_name = classify2_name;
        }

        public List<ShopClassItem> getClassify2() {
            return classify2;
        }

        public void setClassify2(List<ShopClassItem> classify2) {
            this.classify2 = classify2;
        }

        /**
         * Third-level items of this entry; declared after its accessors, and null until
         * setClassify2 is called.
         */
        private List<ShopClassItem> classify2;


    }

    /**
     * A third-level item holds only an id and a name, with no list below it, so the tree ends
     * here.
     */
    public class ShopClassItem {


        private String classify3_id;
        private String classify3_name;

        public String getClassify3_name() {
            return classify3_name;
        }

        public void setClassify3_name(String classify3_name) {
            this.classify3_name = classify3_name;
        }

        public String getClassify3_id() {
            return classify3_id;
        }

        public void setClassify3_id(String classify3_id) {
            this.classify3_id = classify3_id;
        }
    }

}
