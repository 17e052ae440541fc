package com.ralnevio.meidada.bean.buy;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the coupons usable for an order.
 */
public class HaveCouponBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * A coupon the user holds: coupon_min off from an order of coupon_max. Serializable because the usable
     * coupons are passed to UseCouponActivity in a Bundle.
     */
    public static class DataBean implements Serializable {

        private String getcoupon_id;
        private String coupon_desc;
        private String coupon_endtime;
        private String coupon_max;
        private String coupon_min;

        public String getGetcoupon_id() {
            return getcoupon_id;
        }

        public String getCoupon_desc() {
            return coupon_desc;
        }

        public String getCoupon_endtime() {
            return coupon_endtime;
        }

        public String getCoupon_max() {
            return coupon_max;
        }

        public String getCoupon_min() {
            return coupon_min;
        }
    }
}
