/*
 * Binds upcoming flash-sale goods that have not started to item_not_rob rows. Each row shows the
 * image from the fixed host prefix, the title, the current goods price, the seckill price and the
 * limited quantity. The tv_go button is wired to the adapter's child click listener.
 */
package com.ralnevio.meidada.adapter.buy;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.buy.SecKillRemindListBean;
import com.ralnevio.meidada.utils.Utils;

import java.util.List;

public class TimeUpNotRobAdapter extends BaseQuickAdapter<SecKillRemindListBean.DataBean.NostartBean, BaseViewHolder> {
    Context context;

    public TimeUpNotRobAdapter(Context context, List<SecKillRemindListBean.DataBean.NostartBean> data) {
        super(R.layout.item_not_rob, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SecKillRemindListBean.DataBean.NostartBean item) {
        // No placeholder drawable is passed to this image load, unlike the other adapters here.
        Utils.GlideLoad("http://app.imagehost.example:89/" + item.getImgs_url(), (ImageView) helper.getView(R.id.iv_notice));
        helper.setText(R.id.tv_title, item.getGoods_title());
        helper.setText(R.id.tv_notice, item.getGoods_title());
        helper.setText(R.id.tv_flicker_price, "¥ " + item.getGoods_nowprice());
        TextView tv_time_price = helper.getView(R.id.tv_real_price);
        tv_time_price.setText("¥ " + item.getSeckill_goods_price());
        // The count is wrapped between "限量:" and "件", so 50 gives "限量:50件".
        helper.setText(R.id.tv_all_num, "限量:" + item.getSeckill_goods_num() + "件");
        helper.addOnClickListener(R.id.tv_go);
    }
}
