package com.ralnevio.meidada.bean.buy;

import java.util.List;

/**
 * Response of the brand list of the experience hall application.
 */
public class ExperienceApplyBrandBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * A brand to pick; select is set on the screen only (not sent by the server).
     */
    public static class DataBean {

        private String brand_id;
        private String brand_name;
        private boolean select;

        public String getBrand_id() {
            return brand_id;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
