/*
 * Binds one exchange-order row per OrderChange. It decides which goods panels appear, what status
 * label and action button each panel shows, and which overall order-state caption and icon the row
 * gets. The item's type sets the layout: 0 shows both the other party's goods and the user's own,
 * together with the exchange icons; 1 shows only the other party's goods; 2 shows only the user's
 * own. In each panel, buy_change_type or my_goods_buy_change_type is read as 0 to 3 and selects
 * the label text, button text, background and color. Button taps are not handled here; they are
 * registered as child clicks for whatever listener is set on the adapter.
 */
package com.ralnevio.meidada.adapter.mine;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.mine.OrderChangeBean;
import com.ralnevio.meidada.utils.Utils;

import java.util.List;

public class ChangeOrderAdapter extends BaseQuickAdapter<OrderChangeBean.OrderChange, BaseViewHolder> {
    public ChangeOrderAdapter(List<OrderChangeBean.OrderChange> data) {
        super(R.layout.item_change_order, data);
    }

    /**
     * Runs for each row as it is bound. The split view shows only at the final position: with 5
     * items, position 4 gives 5 == 4 + 1. Every visibility is set from the current item on each
     * bind, so a row reused from another type gets its panels reset.
     */
    @Override
    protected void convert(final BaseViewHolder helper, OrderChangeBean.OrderChange item) {

        //最后一条显示
        helper.setVisible(R.id.vw_split, mData.size() == helper.getLayoutPosition() + 1);

        //交换图标
        helper.setVisible(R.id.iv_change_other,item.getType() == 0);
        // Both exchange icons appear only for type 0, the one type where both goods panels are
        // shown.
        helper.setVisible(R.id.iv_change_my,item.getType() == 0);

        //对方的商品
        helper.setVisible(R.id.rl_other_goods,item.getType() == 0 || item.getType() == 1);
        //自己的商品
        helper.setVisible(R.id.rl_my_goods,item.getType() == 0 || item.getType() == 2);

        //对方商品
        if(item.getType() == 0 || item.getType() == 1){
            // The image path is appended to a fixed image host prefix before Utils.GlideLoad loads
            // it into the other party's panel.
            ImageView iv_goods_img = helper.getView(R.id.iv_goods_img);
            Utils.GlideLoad("http://img.shop.example:89/" + item.getBuy_change_imgs(),iv_goods_img);
            helper.setText(R.id.tv_goods_name,item.getBuy_change_title());
            TextView tv_other_operation = helper.getView(R.id.tv_other_operation);

            // Other party's status: 0 is pending shipment with a red-bordered reminder button, 1
            // is shipped with a filled red confirm-receipt button, 2 is awaiting review with a
            // filled review button, and 3 is reviewed, shown in gray. A value outside 0 to 3
            // matches no branch, so the label, button text and style are not set on this bind.
            if(item.getBuy_change_type() == 0){
                helper.setText(R.id.tv_goods_evaluate,"待发货");
                tv_other_operation.setText("提醒发货");
                tv_other_operation.setBackgroundResource(R.drawable.order_red_border);
                // Colors are resolved through the application context in MeiDaDaApp.sContext, so
                // that field must be set before any row is bound.
                tv_other_operation.setTextColor(MeiDaDaApp.sContext.getResources().getColor(R.color.redTextColor));
            }else if(item.getBuy_change_type() == 1){
                helper.setText(R.id.tv_goods_evaluate,"已发货");
                tv_other_operation.setText("确认收货");
                tv_other_operation.setBackgroundResource(R.drawable.order_red_bg);
                tv_other_operation.setTextColor(MeiDaDaApp.sContext.getResources().getColor(R.color.white));
            }else if(item.getBuy_change_type() == 2){
                helper.setText(R.id.tv_goods_evaluate,"待评价");
                tv_other_operation.setText("去评价");
                tv_other_operation.setBackgroundResource(R.drawable.order_red_bg);
                tv_other_operation.setTextColor(MeiDaDaApp.sContext.getResources().getColor(R.color.white));
            }else if(item.getBuy_change_type() == 3){
                helper.setText(R.id.tv_goods_evaluate,"已评价");
                tv_other_operation.setText("已评价");
                tv_other_operation.setBackgroundResource(R.drawable.order_gray_border);
                tv_other_operation.setTextColor(MeiDaDaApp.sContext.getResources().getColor(R.color.lightGrayTextColorTwo));
            }

            //新的金额
            helper.setText(R.id.tv_other_money,"￥" + item.getBuy_change_newprice());
        }

        //自己商品
        if(item.getType() == 0 || item.getType() == 2){
            // This mirrors the other party's panel but reads the my_goods fields, which fill the
            // user's own panel.
            ImageView iv_my_goods_img = helper.getView(R.id.iv_my_goods_img);
            Utils.GlideLoad("http://img.shop.example:89/" + item.getMy_goods_buy_change_imgs(),iv_my_goods_img);
            helper.setText(R.id.tv_my_goods_name,item.getMy_goods_buy_change_title());
            TextView tv_my_operation = helper.getView(R.id.tv_my_operation);

            // Own status uses the same 0 to 3 scale, but the button offers the user's side of the
            // deal: 0 is a filled red ship action, 2 is a gray not-reviewed marker, and 3 is a
            // view-review option in light gray.
            if(item.getMy_goods_buy_change_type() == 0){
                helper.setText(R.id.tv_my_goods_evaluate,"待发货");
                tv_my_operation.setText("去发货");
                tv_my_operation.setBackgroundResource(R.drawable.order_red_bg);
                tv_my_operation.setTextColor(MeiDaDaApp.sContext.getResources().getColor(R.color.white));
            }else if(item.getMy_goods_buy_change_type() == 1){
                // For status 1 the wording depends on the row type: type 0 shows shipped with a
                // light gray border, while type 2 shows awaiting receipt with a black border and
                // gray text.
                helper.setText(R.id.tv_my_goods_evaluate,item.getType() == 0 ? "已发货" : "待收货");
                tv_my_operation.setText(item.getType() == 0 ? "已发货" : "等收货");
                tv_my_operation.setBackgroundResource(item.getType() == 0 ? R.drawable.order_gray_border : R.drawable.order_black_border);
                tv_my_operation.setTextColor(MeiDaDaApp.sContext.getResources().getColor(item.getType() == 0 ? R.color.lightGrayTextColor : R.color.grayTextColor));

            }else if(item.getMy_goods_buy_change_type() == 2){
                helper.setText(R.id.tv_my_goods_evaluate,"待评价");
                tv_my_operation.setText("未评价");
                tv_my_operation.setBackgroundResource(R.drawable.order_black_border);
                tv_my_operation.setTextColor(MeiDaDaApp.sContext.getResources().getColor(R.color.grayTextColor));
            }else if(item.getMy_goods_buy_change_type() == 3){
                helper.setText(R.id.tv_my_goods_evaluate,"已评价");
                tv_my_operation.setText("查看评价");
                tv_my_operation.setBackgroundResource(R.drawable.order_gray_border);
                tv_my_operation.setTextColor(MeiDaDaApp.sContext.getResources().getColor(R.color.lightGrayTextColorTwo));
            }

            //新的金额
            helper.setText(R.id.tv_my_money,"￥" + item.getMy_goods_buy_change_newprice());
        }

        // Both action buttons are registered as child clicks on every bind, including the button
        // of a hidden panel. The adapter's child-click listener receives the tapped view id and
        // the row position.
        helper.addOnClickListener(R.id.tv_other_operation)
                .addOnClickListener(R.id.tv_my_operation);

        //设置交易状态
        if(item.getType() == 0){
            // Type 0 checks completion first: both sides at 2 or above give the gray completed
            // state. Otherwise the other side's status 1 is checked before the user's own. For
            // example, other 1 and own 1 shows not-received, while other 2 and own 1 falls through
            // to awaiting receipt. Any other mix, such as 0 and 0, shows in-progress.
            if(item.getBuy_change_type() >= 2 && item.getMy_goods_buy_change_type() >=2){
                helper.setText(R.id.tv_order_state,"交易完成");
                helper.setImageResource(R.id.iv_order_state,R.mipmap.icon_waiting_gray);
            }else if(item.getBuy_change_type() == 1){
                helper.setText(R.id.tv_order_state,"未收货");
                helper.setImageResource(R.id.iv_order_state,R.mipmap.icon_waiting_red);
            }else if(item.getMy_goods_buy_change_type() == 1){
                helper.setText(R.id.tv_order_state,"待收货");
                helper.setImageResource(R.id.iv_order_state,R.mipmap.icon_waiting_red);
            }else{
                helper.setText(R.id.tv_order_state,"交易中");
                helper.setImageResource(R.id.iv_order_state,R.mipmap.icon_waiting_red);
            }
        }else if(item.getType() == 1){
            // Type 1 reads only the other party's status: 2 or 3 completes, 1 waits for receipt,
            // and 0 or any other value shows not shipped.
            if(item.getBuy_change_type() >= 2){
                helper.setText(R.id.tv_order_state,"交易完成");
                helper.setImageResource(R.id.iv_order_state,R.mipmap.icon_waiting_gray);
            }else if(item.getBuy_change_type() == 1){
                helper.setText(R.id.tv_order_state,"待收货");
                helper.setImageResource(R.id.iv_order_state,R.mipmap.icon_waiting_red);
            }else{
                helper.setText(R.id.tv_order_state,"未发货");
                helper.setImageResource(R.id.iv_order_state,R.mipmap.icon_waiting_red);
            }
        }else if(item.getType() == 2){
            // Type 2 applies the same rule to the user's own status, with 1 waiting for
            // confirmation and lower values prompting shipment.
            if(item.getMy_goods_buy_change_type() >= 2){
                helper.setText(R.id.tv_order_state,"交易完成");
                helper.setImageResource(R.id.iv_order_state,R.mipmap.icon_waiting_gray);
            }else if(item.getMy_goods_buy_change_type() == 1){
                helper.setText(R.id.tv_order_state,"待确认");
                helper.setImageResource(R.id.iv_order_state,R.mipmap.icon_waiting_red);
            }else{
                helper.setText(R.id.tv_order_state,"去发货");
                helper.setImageResource(R.id.iv_order_state,R.mipmap.icon_waiting_red);
            }
        }else{
            // Any type other than 0, 1 or 2 reaches this branch. Completion needs both statuses at
            // exactly 3; after that, a status of 2 picks a review caption, with the other side
            // checked first. Combinations such as 1 and 1 match nothing, so the caption and icon
            // are not set on this bind.
            if(item.getBuy_change_type() == 3 && item.getMy_goods_buy_change_type() == 3){
                helper.setText(R.id.tv_order_state,"交易完成");
                helper.setImageResource(R.id.iv_order_state,R.mipmap.icon_waiting_gray);
            }else if(item.getBuy_change_type() == 2){
                helper.setText(R.id.tv_order_state,"待评价");
                helper.setImageResource(R.id.iv_order_state,R.mipmap.icon_waiting_red);
            }else if(item.getMy_goods_buy_change_type() == 2){
                helper.setText(R.id.tv_order_state,"未评价");
                helper.setImageResource(R.id.iv_order_state,R.mipmap.icon_waiting_red);
            }
        }
    }
}
