/*
 * Binds each started flash-sale reminder into an item_time_up row. The product image comes from
 * the image server, and the row shows the title, the sale and original prices, and the sold count
 * against total stock on a progress bar. The go button is registered as a child click, so the
 * hosting screen handles that tap through the adapter's child-click listener.
 */
package com.ralnevio.meidada.adapter.buy;

import android.content.Context;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.buy.SecKillRemindListBean;
import com.ralnevio.meidada.utils.Utils;

import java.util.List;

public class AlreadyStartAdapter extends BaseQuickAdapter<SecKillRemindListBean.DataBean.StartBean, BaseViewHolder> {
    /**
     * Stored by the constructor but not read by convert.
     */
    Context context;
    public AlreadyStartAdapter(Context context, List<SecKillRemindListBean.DataBean.StartBean> list) {
        super(R.layout.item_time_up,list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SecKillRemindListBean.DataBean.StartBean item) {
        // imgs_url is a relative path, so the server base is prepended; img_default_photo fills
        // the view until the image loads.
        Utils.GlideLoad( "http://app.shop.example:89/"+item.getImgs_url(),(ImageView)helper.getView(R.id.iv_time_pic), R.mipmap.img_default_photo);
        helper.setText(R.id.tv_time_title,item.getGoods_title());
        helper.setText(R.id.tv_time_desc,item.getGoods_title());
        ProgressBar pb_time = helper.getView(R.id.pb_time);
        // Max is set before progress because ProgressBar clamps progress to the current max; with
        // 50 in stock and 20 sold, the bar is 40% full.
        pb_time.setMax(item.getSeckill_goods_num());
        pb_time.setProgress(item.getSeckill_goods_soldnum());
        helper.setText(R.id.tv_time_now_price,"¥ "+ item.getSeckill_goods_price());
        TextView tv_time_price = helper.getView(R.id.tv_time_price);
        Utils.setMidleLine(tv_time_price);
        helper.setText(R.id.tv_time_price,"¥ "+item.getGoods_nowprice());
        helper.setText(R.id.tv_time_count,"已抢"+item.getSeckill_goods_soldnum()+"件("+ item.getRatio());
        // The tap is not handled here; it goes to the owner's child-click listener with this row's
        // position.
        helper.addOnClickListener(R.id.tv_time_go);
    }
}
