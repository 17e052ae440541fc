/*
 * Lists another user's swap posts in item_swap_her rows: image, title, current price,
 * struck-through list price, message count and like count. Unlike SwapAdapter, it registers no
 * button clicks, adds no currency sign and does no zero-price check.
 */
package com.ralnevio.meidada.adapter.mine;

import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.mine.SwapBean;
import com.ralnevio.meidada.utils.Utils;

import java.util.List;

/**
 * 店辅 - 他的换源 适配器
 */

public class SwapHerAdapter extends BaseQuickAdapter<SwapBean.Swap, BaseViewHolder> {

    public SwapHerAdapter(@Nullable List<SwapBean.Swap> data) {
        super(R.layout.item_swap_her, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SwapBean.Swap item) {
        TextView tv_swap_old_price = helper.getView(R.id.tv_swap_her_old_price);
        // setFlags replaces the paint's flags with exactly strike-through plus anti-aliasing, and
        // it is reapplied to the recycled view on every bind.
        tv_swap_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        Utils.GlideLoad("http://app.mall.example:89/"+ item.getImgs(), (ImageView) helper.getView(R.id.iv_swap_her_pic), R.mipmap.img_default_photo);
        helper.setText(R.id.tv_swap_her_name, item.getExchange_title());
        // Appending "" turns whatever the getter returns into a String for setText.
        helper.setText(R.id.tv_swap_her_now_price, item.getExchange_nowprice() + "");
        helper.setText(R.id.tv_swap_her_old_price, item.getExchange_price());
        helper.setText(R.id.tv_swap_her_leave, item.getExchange_num() + " 留言");
        helper.setText(R.id.tv_swap_her_praise, item.getExchange_like() + " 赞");
    }
}
