/*
 * Binds shop coupons: validity period, minimum order amount and discount. The card background
 * shows whether the coupon has been taken.
 */
package com.ralnevio.meidada.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.buy.ShopCouponBean;
import com.ralnevio.meidada.utils.Utils;

import java.util.List;

public class CouponShopAdapter extends BaseQuickAdapter<ShopCouponBean.DataBean,BaseViewHolder> {

    private Context mContext;

    public CouponShopAdapter(List<ShopCouponBean.DataBean> data,Context context) {
        super(R.layout.item_shop_coupont, data);
        this.mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopCouponBean.DataBean item) {
        // Dashes in the date from subDataString become dots, so "y-m-d" shows as "y.m.d". An empty
        // result is left as it is.
        String beginTiem = Utils.subDataString(item.getCoupon_begintime());
        if (!TextUtils.isEmpty(beginTiem)){
            beginTiem=beginTiem.replace("-",".");
        }
        String endTiem = Utils.subDataString(item.getCoupon_endtime());
        if (!TextUtils.isEmpty(endTiem)){
            endTiem=endTiem.replace("-",".");
        }
        helper.setText(R.id.tv_data,"有效期:"+""+beginTiem+"-"+endTiem);
        // The "spend at least X yuan" line uses getCoupon_max, and the "¥" amount uses
        // getCoupon_min.
        helper.setText(R.id.tv_man,"订单金额满"+item.getCoupon_max()+"元可用");
        helper.setText(R.id.tv_jian,"¥"+item.getCoupon_min());
        // 0 gives the primary colour and 1 gives light gray. Any other value leaves whatever
        // background the layout or a recycled row already set.
        if (item.getGetcoupon()==0){
            helper.setBackgroundRes(R.id.ll_back,R.color.colorPrimary);
        }else if (item.getGetcoupon()==1){
            helper.setBackgroundRes(R.id.ll_back,R.color.lightGrayBorderColor);
        }
    }
}
