/*
 * Binds today's new goods to the first-page row: title, price, description, head image and a
 * struck-through old-price view. It also wires a buy button to the adapter's child click listener
 * and shows an out-of-stock marker.
 */
package com.ralnevio.meidada.adapter.buy;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.buy.TodayUpNewGoodsBean;
import com.ralnevio.meidada.utils.Utils;

import java.util.List;

public class TodayUpNewFirstpageAdapter extends BaseQuickAdapter<TodayUpNewGoodsBean.DataBean, BaseViewHolder> {
    Context context;

    public TodayUpNewFirstpageAdapter(Context context, List<TodayUpNewGoodsBean.DataBean> data) {
        super(R.layout.item_today_up_new_top_recycle1, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TodayUpNewGoodsBean.DataBean item) {
        helper.setText(R.id.tv_title, item.getGoods_title());
        helper.setText(R.id.tv_new_price, "¥" + item.getGoods_price());
        TextView tv_old_price = helper.getView(R.id.tv_old_price);
        Utils.setMidleLine(tv_old_price);
        helper.setText(R.id.tv_desc, item.getGoods_desc());
        Utils.GlideLoad("http://app.imagehost.example:89/" + item.getImgs_url(), (ImageView) helper.getView(R.id.iv_head), R.mipmap.img_default_photo);
        helper.addOnClickListener(R.id.tv_buy);
        // The marker is set in both branches because rows are recycled. A stock of exactly 0 shows
        // it, and any other value, negatives included, hides it.
        if (item.getStock() == 0){
            helper.setVisible(R.id.iv_no_stock,true);
        }else {
            helper.setVisible(R.id.iv_no_stock,false);
        }
    }
}
