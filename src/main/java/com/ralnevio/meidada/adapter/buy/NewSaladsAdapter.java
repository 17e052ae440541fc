/*
 * Binds new-user activity goods into item_new_salads rows with image, title, slogan, used activity
 * quota against the total on a progress bar, activity and original prices, and a grabbed
 * percentage derived from the ratio string. The go button is a child click handled by the owning
 * screen.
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
import com.ralnevio.meidada.bean.buy.NewSaladsBean;
import com.ralnevio.meidada.utils.Utils;

import java.math.BigDecimal;
import java.util.List;

public class NewSaladsAdapter extends BaseQuickAdapter<NewSaladsBean.DataBean, BaseViewHolder> {
    Context context;
    public NewSaladsAdapter(Context context, List<NewSaladsBean.DataBean> list) {
        super(R.layout.item_new_salads,list);
        this.context = context;
    }
    @Override
    protected void convert(BaseViewHolder helper, NewSaladsBean.DataBean item) {
        Utils.GlideLoad( "http://app.shop.example:89/"+item.getImgs_url(),(ImageView)helper.getView(R.id.iv_time_pic), R.mipmap.img_default_photo);
        helper.setText(R.id.tv_time_title,item.getGoods_title());
        helper.setText(R.id.tv_time_desc,item.getActivities_slogan());
        ProgressBar pb_time = helper.getView(R.id.pb_time);
        // Max is set before progress because ProgressBar clamps progress to the current max.
        pb_time.setMax(item.getActivities_num());
        pb_time.setProgress(item.getActivities_usenum());
        helper.setText(R.id.tv_time_now_price,"¥ "+item.getActivities_price());
        TextView tv_time_price = helper.getView(R.id.tv_time_price);
        Utils.setMidleLine(tv_time_price);
        helper.setText(R.id.tv_time_price,"¥"+item.getGoods_price());
        if (!TextUtils.isEmpty(item.getRatio())){
            // The ratio string is scaled by 100 and intValue drops the fraction, so "0.456" shows
            // 45% and "1" shows 100%. A non-numeric string throws NumberFormatException.
            BigDecimal ratio = new BigDecimal(item.getRatio()).multiply(new BigDecimal("100"));
            int bfb=ratio.intValue();
            helper.setText(R.id.tv_rob_percent,bfb+"%");
        }else {
            helper.setText(R.id.tv_rob_percent,"0%");
        }
        helper.addOnClickListener(R.id.tv_time_go);
    }

}
