/*
 * Binds each flash-sale commodity to an item_time_up row. The image loads from a fixed host prefix
 * plus the item's image path, both prices get a currency sign, and the sold ratio drives a
 * progress bar. The item's status then picks the layout. Status 1 greys out and disables the
 * action button. Status 3 swaps the progress rows for a quantity limit and a "remind me" label,
 * and any other status shows the progress rows. Taps on the action button reach whatever child
 * click listener is set on this adapter.
 */
package com.ralnevio.meidada.adapter.buy;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.buy.TimeUpCommodityBean;
import com.ralnevio.meidada.utils.Utils;

import java.util.List;

public class TimeUpAdapter extends BaseQuickAdapter<TimeUpCommodityBean.DataBean, BaseViewHolder> {

    Context context;

    public TimeUpAdapter(Context context, List<TimeUpCommodityBean.DataBean> data) {
        super(R.layout.item_time_up, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TimeUpCommodityBean.DataBean item) {
        Utils.GlideLoad("http://app.imagehost.example:89/" + item.getImgs_url(), (ImageView) helper.getView(R.id.iv_time_pic), R.mipmap.img_default_photo);
        helper.setText(R.id.tv_time_title, item.getGoods_title());
        helper.setText(R.id.tv_time_desc, item.getGoods_title());

        ProgressBar pb_time = helper.getView(R.id.pb_time);
        pb_time.setMax(100);
        if (!TextUtils.isEmpty(item.getRatio())) {
            // The ratio's last character is cut off before parsing, so a ratio such as "45%" gives
            // progress 45 out of the max of 100. An empty ratio leaves the bar as it was.
            pb_time.setProgress(Integer.parseInt(item.getRatio().substring(0, item.getRatio().length() - 1)));
        }

        helper.setText(R.id.tv_time_now_price, "¥ " + item.getSeckill_goods_price());
        TextView tv_time_price = helper.getView(R.id.tv_time_price);
        // The regular price is drawn struck through so that it reads as the price before the sale,
        // next to the seckill price shown above.
        Utils.setMidleLine(tv_time_price);
        helper.setText(R.id.tv_time_price, "¥ " + item.getGoods_nowprice());
        String msg = "已抢" + item.getSeckill_goods_soldnum() + "件(" + item.getRatio() + ")";
        helper.setText(R.id.tv_time_count, msg);


        TextView tvTimeCount = helper.getView(R.id.tv_time_go);
        helper.addOnClickListener(R.id.tv_time_go);
        if (item.getStatus() == 1) {
            tvTimeCount.setEnabled(false);
            tvTimeCount.setBackgroundResource(R.drawable.tv_gray_oval);
        }
        //不抢区域显示不同
        if (item.getStatus() == 3) {
            helper.setVisible(R.id.pb_time, false);
            helper.setVisible(R.id.tv_time_count, false);
            helper.setVisible(R.id.tv_time_all_count, true);
            helper.setText(R.id.tv_time_all_count, "限量" + item.getSeckill_goods_num() + "件");
            helper.setBackgroundRes(R.id.tv_time_go, R.drawable.orange_entity_rectangle);
            tv_time_price.setTextColor(context.getResources().getColor(R.color.timeUpNotRob));
            helper.setText(R.id.tv_time_go, "提醒我");
        } else {
            // For any other status, the total quantity line is hidden and the progress rows are shown.
            helper.setVisible(R.id.tv_time_all_count, false);
            helper.setVisible(R.id.pb_time, true);
            helper.setVisible(R.id.tv_time_count, true);
        }
    }
}
