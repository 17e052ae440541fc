/*
 * Renders each purchased item of an order in item_buy_order_details_goods: image, title, attribute
 * text, quantity as "x n", and a price pair. When a nonzero discounted price exists, it becomes
 * the main price and the list price is shown struck through beside it. Otherwise the list price is
 * the main price and the old-price view is hidden.
 */
package com.ralnevio.meidada.adapter.mine;

import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.mine.OrderBuyGoods;
import com.ralnevio.meidada.utils.Utils;

import java.math.BigDecimal;
import java.util.List;

public class OrderGoodsAdapter extends BaseQuickAdapter<OrderBuyGoods,BaseViewHolder> {

    public OrderGoodsAdapter(@Nullable List<OrderBuyGoods> data) {
        super(R.layout.item_buy_order_details_goods, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBuyGoods item) {
        ImageView iv_goods_img = helper.getView(R.id.iv_goods_img);
        Utils.GlideLoad("http://app.mall.example:89/"+item.getBuygoods_imgs(),iv_goods_img,R.mipmap.img_default_photo);
        helper.setText(R.id.tv_goods_name,item.getBuygoods_title());
        helper.setText(R.id.tv_goods_color_and_size,item.getBuygoods_attribute());
        helper.setText(R.id.tv_goods_num,"x "+item.getBuygoods_num());
        helper.setText(R.id.tv_goods_num,"x "+item.getBuygoods_num());
        TextView tv_money_old = helper.getView(R.id.tv_money_old);
        TextView tv_money_new = helper.getView(R.id.tv_money_new);
        // Zero is tested with compareTo rather than equals, so "0", "0.0" and "0.00" all count as
        // no discount. A non-empty string that is not a number makes the BigDecimal constructor
        // throw NumberFormatException.
        if (TextUtils.isEmpty(item.getBuygoods_newprice()) || new BigDecimal(item.getBuygoods_newprice()).compareTo(new BigDecimal("0")) == 0){
            tv_money_new.setText("￥"+item.getBuygoods_price());
            // INVISIBLE keeps the view's space, so the price layout lines up the same in both
            // branches.
            tv_money_old.setVisibility(View.INVISIBLE);
        }else {
            tv_money_new.setText("￥"+item.getBuygoods_newprice());
            tv_money_old.setText("￥"+item.getBuygoods_price());
            tv_money_old.setVisibility(View.VISIBLE);
            // The OR adds strike-through to the view's current paint flags instead of replacing
            // them.
            tv_money_old.setPaintFlags(tv_money_old.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }
}
