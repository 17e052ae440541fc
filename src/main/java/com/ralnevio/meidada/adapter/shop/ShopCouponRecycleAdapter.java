/*
 * Renders the home page's coupon entries as item_shop_coupon rows. Each row's container is put in
 * the selected state when getGetcoupon() returns 1 and cleared for any other value, so its look
 * follows that flag.
 */
package com.ralnevio.meidada.adapter.shop;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.shop.ShopHomeBean;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;

public class ShopCouponRecycleAdapter extends BaseQuickAdapter<ShopHomeBean.ShopHomeData.CouponBean,BaseViewHolder>{


    public ShopCouponRecycleAdapter(@Nullable List<ShopHomeBean.ShopHomeData.CouponBean> data) {
        super(R.layout.item_shop_coupon, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopHomeBean.ShopHomeData.CouponBean item) {
        AutoLinearLayout arl_shop_coupon = helper.getView(R.id.arl_shop_coupon);
        arl_shop_coupon.setSelected(item.getGetcoupon() == 1);
        // coupon_max is placed inside the fixed threshold text and coupon_min is shown as given as
        // the reduction amount.
        helper.setText(R.id.tv_shop_coupon_full,"满"+item.getCoupon_max()+"立减");
        helper.setText(R.id.tv_shop_coupon_reduce,item.getCoupon_min());
    }


}
