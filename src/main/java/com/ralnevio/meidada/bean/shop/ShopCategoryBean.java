/*
 * Holds a server answer listing a shop's goods categories, each a name (desc) and an id, both as
 * text; code holds the answer's status.
 */
package com.ralnevio.meidada.bean.shop;

import java.util.List;

/**
 * A shop's goods categories.
 */
public class ShopCategoryBean {

    private int code;
    private List<ShopCategoryData> data;

    public int getCode() {
        return code;
    }

    public List<ShopCategoryData> getData() {
        return data;
    }

    public static class ShopCategoryData {

        private String desc;
        private String id;

        public String getDesc() {
            return desc;
        }

        public String getId() {
            return id;
        }
    }
}
