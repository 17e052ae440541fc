/*
 * Binds each purchase order as a card showing a status label with a matching action button, a
 * countdown for unpaid orders, the store name, the total, and one inflated row per purchased item
 * with its price. The action button is registered as a child click, so the owning screen decides
 * what it does for the current status. This adapter only chooses the button's text and style.
 */
package com.ralnevio.meidada.adapter.mine;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.mine.OrderBuyBean;
import com.ralnevio.meidada.bean.mine.OrderBuyGoods;
import com.ralnevio.meidada.utils.Utils;

import java.math.BigDecimal;
import java.util.List;

/**
 * 买入订单列表适配器
 */
public class BuyOrderAdapter extends BaseQuickAdapter<OrderBuyBean.OrderBuy, BaseViewHolder> {

    public BuyOrderAdapter(List<OrderBuyBean.OrderBuy> data) {
        super(R.layout.item_buy_order, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBuyBean.OrderBuy item) {
        // The split view shows only under the last row: with 3 orders, position 2 gives 2 + 1 ==
        // 3.
        helper.setVisible(R.id.vw_split, mData.size() == helper.getLayoutPosition() + 1);

        TextView orderState = helper.getView(R.id.tv_order_state);
        TextView nextOperation = helper.getView(R.id.tv_receive_goods);
        // Statuses 0 to 3 each show an action: pay, remind to ship, confirm receipt, or review.
        // Each uses a filled red background with white text, except the shipping reminder, which
        // has a red border and red text.
        if (item.getOrder_status() == 0) {//待付款
            orderState.setText("待付款");
            nextOperation.setText("去付款");
            nextOperation.setBackgroundResource(R.drawable.order_red_bg);
            nextOperation.setTextColor(mContext.getResources().getColor(R.color.white));
            nextOperation.setVisibility(View.VISIBLE);
        } else if (item.getOrder_status() == 1) {//待发货
            orderState.setText("待发货");
            nextOperation.setText("提醒发货");
            nextOperation.setBackgroundResource(R.drawable.order_red_border);
            nextOperation.setTextColor(mContext.getResources().getColor(R.color.redTextColor));
            nextOperation.setVisibility(View.VISIBLE);
        } else if (item.getOrder_status() == 2) {//待收货
            orderState.setText("待收货");
            nextOperation.setText("确认收货");
            nextOperation.setBackgroundResource(R.drawable.order_red_bg);
            nextOperation.setTextColor(mContext.getResources().getColor(R.color.white));
            nextOperation.setVisibility(View.VISIBLE);
        } else if (item.getOrder_status() == 3) {//待评价
            orderState.setText("待评价");
            nextOperation.setText("评价");
            nextOperation.setBackgroundResource(R.drawable.order_red_bg);
            nextOperation.setTextColor(mContext.getResources().getColor(R.color.white));
            nextOperation.setVisibility(View.VISIBLE);
        } else if (item.getOrder_status() == 4) {//交易完成
            orderState.setText("交易完成");
            nextOperation.setVisibility(View.INVISIBLE);
        } else if (item.getOrder_status() == 5) {//交易关闭
            orderState.setText("交易关闭");
            nextOperation.setVisibility(View.INVISIBLE);
        } else if (item.getOrder_status() == 6) {//交易关闭
            orderState.setText("交易关闭");
            nextOperation.setVisibility(View.INVISIBLE);
        } else if (item.getOrder_status() == 7) {//交易关闭
            orderState.setText("交易关闭");
            nextOperation.setVisibility(View.INVISIBLE);
        } else if (item.getOrder_status() == 8) {//交易关闭
            orderState.setText("交易关闭");
            nextOperation.setVisibility(View.INVISIBLE);
        }
        // The remaining time appears only for unpaid orders with a non-empty close_order value,
        // prefixed with 剩.
        if (item.getOrder_status() == 0 && !TextUtils.isEmpty(item.getClose_order())) {//剩余时间
            helper.setText(R.id.tv_remain_time, "剩" + item.getClose_order());
            helper.setVisible(R.id.tv_remain_time, true);
        } else {
            helper.setVisible(R.id.tv_remain_time, false);
        }
        helper.setText(R.id.tv_order_store, "" + item.getShop_name());
        helper.setText(R.id.tv_all_money, "￥" + item.getOrder_allprice());
        helper.addOnClickListener(R.id.tv_receive_goods);

        LinearLayout ll_buy_order_goods = helper.getView(R.id.ll_buy_order_goods);
        // Clears goods rows left in the recycled card before adding this order's items; otherwise
        // items from earlier binds would pile up.
        ll_buy_order_goods.removeAllViews();
        if (item.getGoods() != null && item.getGoods().size() > 0) {
            for (OrderBuyGoods goods : item.getGoods()) {
                // Each item row is inflated fresh, so its views start from the layout's defaults
                // and need no resetting between binds.
                View goodsView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_buy_order_goods, null);
                ImageView iv_goods_img = goodsView.findViewById(R.id.iv_goods_img);
                Utils.GlideLoad("http://app.shop.example:89/" + goods.getBuygoods_imgs(), iv_goods_img, R.mipmap.img_default_photo);
                TextView tv_goods_name = goodsView.findViewById(R.id.tv_goods_name);
                tv_goods_name.setText(goods.getBuygoods_title());
                TextView tv_goods_color_and_size = goodsView.findViewById(R.id.tv_goods_color_and_size);
                tv_goods_color_and_size.setText("" + goods.getBuygoods_attribute());
                TextView tv_goods_num = goodsView.findViewById(R.id.tv_goods_num);
                tv_goods_num.setText("x " + goods.getBuygoods_num());
                TextView tv_money_old = goodsView.findViewById(R.id.tv_money_old);
                TextView tv_money_new = goodsView.findViewById(R.id.tv_money_new);
                // A missing or zero new price means no discount, so only the regular price shows
                // and the old-price view becomes invisible. compareTo treats "0.00" as zero, while
                // BigDecimal.equals would not because the scales differ.
                if (TextUtils.isEmpty(goods.getBuygoods_newprice()) || new BigDecimal(goods.getBuygoods_newprice()).compareTo(BigDecimal.ZERO) == 0) {
                    tv_money_new.setText("￥" + goods.getBuygoods_price());
                    tv_money_old.setVisibility(View.INVISIBLE);
                } else {
                    tv_money_new.setText("￥" + goods.getBuygoods_newprice());
                    tv_money_old.setText("￥" + goods.getBuygoods_price());
                    // With a discount, the new price is the main figure and the regular price is
                    // struck through beside it.
                    tv_money_old.setPaintFlags(tv_money_old.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }
                ll_buy_order_goods.addView(goodsView);
            }
        }
    }
}
