package com.ralnevio.meidada.bean;

import java.util.List;

public class ShopClassBase {

    private int code;
    private List<ShopClass> data;
    private String msg;

    public List<ShopClass> getData() {
        return data;
    }

    public void setData(List<ShopClass> data) {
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
     * ShopClass and ShopClassItem are inner, not static, classes. Each instance holds a reference
     * to a ShopClassBase and cannot be created with new outside one without an outer instance.
     */
    public class ShopClass {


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
         * Each entry carries the classify3 fields. Though it is declared after its accessors, it
         * acts like the other fields and stays null until set.
         */
        private List<ShopClassItem> classify2;


    }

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
