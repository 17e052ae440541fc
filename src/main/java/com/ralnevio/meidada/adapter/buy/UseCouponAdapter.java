/*
 * Lists usable coupons, each drawn with the red left background and the state icon hidden. Each
 * shows the amount from coupon_min, a use condition from coupon_max, the end time and the
 * description.
 */
package com.ralnevio.meidada.adapter.buy;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.buy.HaveCouponBean;

import java.util.List;

/**
 * 可以使用的优惠券
 */
public class UseCouponAdapter extends BaseQuickAdapter<HaveCouponBean.DataBean, BaseViewHolder> {

    public UseCouponAdapter(List<HaveCouponBean.DataBean> data) {
        super(R.layout.item_coupon, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HaveCouponBean.DataBean item) {
        //只在第一项显示间隔
        helper.setVisible(R.id.vw_split,helper.getLayoutPosition()==0);
        helper.setBackgroundRes(R.id.rl_coupon_left,R.mipmap.icon_coupon_left_red);
        helper.setVisible(R.id.iv_coupon_state,false);

        if(!TextUtils.isEmpty(item.getCoupon_min())){
            Double money = Double.parseDouble(item.getCoupon_min());
            // intValue truncates, so "15.8" shows as ￥15; an empty value shows ￥0.
            int m = money.intValue();
            helper.setText(R.id.tv_money, "￥" + m);
        }else{
            helper.setText(R.id.tv_money, "￥0");
        }

        if(!TextUtils.isEmpty(item.getCoupon_max())){
            Double full = Double.parseDouble(item.getCoupon_max());
            int f = full.intValue();
            // A maximum of 0 shows the no-limit text, and a positive one shows a minimum-spend
            // condition, such as "(满￥100使用)" for "100". An empty maximum shows the cannot-use
            // text.
            if(full == 0){
                helper.setText(R.id.tv_coupon_user_condition, "无限制");
            }else{
                helper.setText(R.id.tv_coupon_user_condition, "(满￥" + f + "使用)");
            }
        }else{
            helper.setText(R.id.tv_coupon_user_condition, "(无法使用)");
        }

        helper.setText(R.id.tv_coupon_time, item.getCoupon_endtime() + " 前有效");
        helper.setText(R.id.tv_coupon_theme, item.getCoupon_desc());

    }
}
