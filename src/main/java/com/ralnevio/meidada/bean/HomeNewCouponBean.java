package com.ralnevio.meidada.bean;

/**
 * Response of the new-user coupon request on the home screen.
 */
public class HomeNewCouponBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * coupon_min is the new-user coupon amount, -1 when there is none for this user.
     */
    public static class DataBean {

        private int coupon_min;

        public int getCoupon_min() {
            return coupon_min;
        }
    }
}
