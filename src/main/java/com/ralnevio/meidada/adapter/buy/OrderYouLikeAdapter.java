/*
 * Shows "you may like" goods in the item_today_brand_footer_sift card with a square half-screen
 * image, title, a price that falls back from the current to the regular price, the collect count
 * with a liked state, and a sold-out badge when stock is zero.
 */
package com.ralnevio.meidada.adapter.buy;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.buy.BuyYouLikeBean;
import com.ralnevio.meidada.utils.DensityUtils;
import com.ralnevio.meidada.utils.Utils;

import java.math.BigDecimal;
import java.util.List;

public class OrderYouLikeAdapter extends BaseQuickAdapter<BuyYouLikeBean.DataBean,BaseViewHolder> {
    Context context;
    public OrderYouLikeAdapter(Context context, List<BuyYouLikeBean.DataBean> list) {
        super(R.layout.item_today_brand_footer_sift,list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BuyYouLikeBean.DataBean item) {
        ImageView iv_function_pic = helper.getView(R.id.iv_function_pic);
        ViewGroup.LayoutParams ivParams = iv_function_pic.getLayoutParams();
        // Width is (screen width − 20) / 2 pixels with integer division, so a 1080 screen gives
        // 530; the height copies it to make the image square.
        ivParams.width = (DensityUtils.getScreenWidth(MeiDaDaApp.sContext)-20)/2;
        ivParams.height = ivParams.width;
        iv_function_pic.setLayoutParams(ivParams);
        Utils.GlideLoad( "http://app.shop.example:89/"+item.getImgs_url(),iv_function_pic, R.mipmap.img_default_photo);
        helper.setText(R.id.tv_title,item.getGoods_title());
        // The current price is used only when it is non-empty and numerically non-zero. compareTo
        // treats "0.00" as zero, so it falls back to "￥" plus goods_price, while "12.5" shows
        // "￥12.5". A non-numeric value throws.
        if (!TextUtils.isEmpty(item.getGoods_nowprice()) && new BigDecimal(item.getGoods_nowprice()).compareTo(BigDecimal.ZERO)!=0){
            helper.setText(R.id.tv_price,"￥"+item.getGoods_nowprice());
        }else {
            helper.setText(R.id.tv_price,"￥"+item.getGoods_price());
        }

        TextView tv_collect=helper.getView(R.id.tv_collect);
        // The selected state comes from likes == 1, while the number shown is goods_coll.
        tv_collect.setSelected(item.getLikes() == 1);
        helper.setText(R.id.tv_collect,item.getGoods_coll()+"");
        ImageView iv_collect=helper.getView(R.id.iv_collect);
        iv_collect.setSelected(item.getLikes() == 1);

        //售光 和图片赋值
        if (item.getStock()==0){
            // Both branches set visibility, so recycled rows do not keep a stale sold-out badge.
            helper.setVisible(R.id.iv_no_stock,true);
        }else {
            helper.setVisible(R.id.iv_no_stock,false);
        }
    }
}
