package com.ralnevio.meidada.bean.change;

import com.ralnevio.meidada.bean.ItemBean;

import java.util.List;

/**
 * Brand list grouped by initial letter.
 */
public class BrandBean {

    private int code;
    private List<BrandData> data;

    public int getCode() {
        return code;
    }

    public List<BrandData> getData() {
        return data;
    }

    /**
     * The brands under one initial letter.
     */
    public static class BrandData {

        private String letter;
        private List<BrandnameBean> brandname;

        public String getLetter() {
            return letter;
        }

        public List<BrandnameBean> getBrandname() {
            return brandname;
        }

        /**
         * One brand; an ItemBean so it can be a MultipleItem row of the brand list.
         */
        public static class BrandnameBean implements ItemBean {

            private String bid;
            private String brand_imgs;
            private String brand_name;

            public String getBid() {
                return bid;
            }

            public String getBrand_imgs() {
                return brand_imgs;
            }

            public String getBrand_name() {
                return brand_name;
            }
        }
    }
}
