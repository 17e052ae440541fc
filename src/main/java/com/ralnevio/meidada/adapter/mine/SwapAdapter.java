/*
 * Lists the user's own swap posts in item_swap_mine rows: image, likes, message count, title,
 * current and list price, city, a want-to-swap counter and a status label. Clicks on the change
 * and more buttons go to the adapter, so the hosting screen handles them through the
 * item-child-click callback. Whether each button is enabled depends on exchange_status together
 * with the interested-user count.
 */
package com.ralnevio.meidada.adapter.mine;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.mine.SwapBean;
import com.ralnevio.meidada.utils.Utils;

import java.math.BigDecimal;
import java.util.List;

/**
 * 店辅换源页面适配器 - 自己
 */

public class SwapAdapter extends BaseQuickAdapter<SwapBean.Swap, BaseViewHolder> {

    public SwapAdapter(@Nullable List<SwapBean.Swap> data) {
        super(R.layout.item_swap_mine, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SwapBean.Swap item) {
        // These registrations run on every bind so that recycled holders forward clicks on both
        // buttons to the adapter's child-click listener.
        helper.addOnClickListener(R.id.tv_swap_mine_change)
                .addOnClickListener(R.id.tv_swap_mine_more);

        ImageView ivPic = helper.getView(R.id.iv_swap_her_pic);
        Utils.GlideLoad("http://app.mall.example:89/"+ item.getImgs(), ivPic, R.mipmap.img_default_photo);

        helper.setText(R.id.tv_swap_her_praise, item.getExchange_like() + " 赞");
        helper.setText(R.id.tv_swap_her_leave, item.getExchange_num() + " 留言");
        helper.setText(R.id.tv_swap_her_name, item.getExchange_title() + "");
        // An empty or zero current price shows the not-for-sale text instead of a price. Zero is
        // found with compareTo, so "0.00" counts too. A non-numeric string throws
        // NumberFormatException.
        if (TextUtils.isEmpty(item.getExchange_nowprice()) ||new BigDecimal(item.getExchange_nowprice()).compareTo(new BigDecimal("0")) == 0) {
            helper.setText(R.id.tv_swap_her_now_price, "不支持购买");
        }else{
            helper.setText(R.id.tv_swap_her_now_price, "¥" + item.getExchange_nowprice());
        }
        TextView tvOldPrice = helper.getView(R.id.tv_swap_her_old_price);
            // The struck-through list price is shown in every case, whichever current-price branch
            // ran above.
            Utils.setMidleLine(tvOldPrice);
            tvOldPrice.setText("¥" + item.getExchange_price());
        helper.setText(R.id.tv_swap_her_address, item.getExchange_city() + "");

        // 发布中且有人想换时才能进行换的操作; 交易中时不能查看更多
        TextView tv_swap_mine_change = helper.getView(R.id.tv_swap_mine_change);
        // Count is compared as a string, so only the exact text "0" means nobody wants to swap.
        // For example, status 0 with count "3" enables the button, while status 0 with "0" or
        // status 2 with "3" disables it. A null count throws NullPointerException.
        tv_swap_mine_change.setEnabled((item.getExchange_status() == 0 && !item.getCount().equals("0")));
        helper.setText(R.id.tv_swap_mine_change, item.getCount() + "想换");
        TextView tv_swap_mine_more = helper.getView(R.id.tv_swap_mine_more);
        // Status 2 is the only status that disables the more button.
        tv_swap_mine_more.setEnabled(item.getExchange_status() != 2);
        // 状态（-1：未交保证金 0：发布中 1：已换走 2：交易中 3：下架 -2：已删除）
        switch (item.getExchange_status()) {
            case -1:
                helper.setText(R.id.tv_swip_state, "未交保证金");
                break;
            case 0:
                helper.setText(R.id.tv_swip_state, "发布中");
                break;
            case 1:
                helper.setText(R.id.tv_swip_state, "已换走");
                break;
            case 2:
                helper.setText(R.id.tv_swip_state, "交易中");
                break;
            case 3:
                helper.setText(R.id.tv_swip_state, "下架");
                break;
            case -2:
                helper.setText(R.id.tv_swip_state, "已删除");
                break;
        }
    }
}
