/*
 * Turns each coupon into four texts: the amount with a ¥ sign, the order threshold, the
 * description and a validity range. The range is built from the begin and end times after each
 * passes through Utils.subDataString and has its dashes turned into dots.
 */
package com.ralnevio.meidada.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.HomeCouponBean;
import com.ralnevio.meidada.utils.Utils;

import java.util.List;

/**
 * Coupons shown in the home coupon dialog: amount, threshold, description and validity period.
 */
public class HomeCouponAdapter extends BaseQuickAdapter<HomeCouponBean.DataBean.CouponBean, BaseViewHolder> {
    public HomeCouponAdapter(@Nullable List<HomeCouponBean.DataBean.CouponBean> data) {
        super(R.layout.item_home_coupon, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeCouponBean.DataBean.CouponBean item) {
        // As in CouponShopAdapter, coupon_min is the amount taken off and coupon_max the order
        // threshold.
        helper.setText(R.id.tv_home_coupon_money, "¥" + item.getCoupon_min());
        helper.setText(R.id.tv_home_coupon_condition, "订单金额满" + item.getCoupon_max() + "元可用");
        // A null or empty description is shown as an empty string.
        helper.setText(R.id.tv_home_coupon_desc, TextUtils.isEmpty(item.getCoupon_desc()) ? "" : item.getCoupon_desc());
        // Every dash in the shortened time becomes a dot, so in the range below the single dash is
        // the only one and marks the gap between begin and end.
        String beginTime = Utils.subDataString(item.getCoupon_begintime()).replace("-", ".");
        String endTime = Utils.subDataString(item.getCoupon_endtime()).replace("-", ".");
        helper.setText(R.id.tv_home_coupon_time, "有效期:" + beginTime + "-" + endTime);
    }
}
