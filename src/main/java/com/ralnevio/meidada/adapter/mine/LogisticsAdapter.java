/*
 * Renders logistics tracking entries as a timeline, each row showing a station description and its
 * time. The row at position 1 is emphasised, and the connecting split lines are trimmed at both
 * ends.
 */
package com.ralnevio.meidada.adapter.mine;

import android.content.res.Resources;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.LogisticsDetailBean;

import java.util.List;

public class LogisticsAdapter extends BaseQuickAdapter<LogisticsDetailBean.TracesBean, BaseViewHolder> {

    public LogisticsAdapter(List<LogisticsDetailBean.TracesBean> data) {
        super( R.layout.item_logistics_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LogisticsDetailBean.TracesBean item) {
        // The upper line shows only from position 2 on, so the entry at position 1 starts without
        // one. The lower line is hidden at the last position counted by getItemCount.
        helper.setVisible(R.id.vw_split1, helper.getLayoutPosition() > 1);
        helper.setVisible(R.id.vw_split2, helper.getLayoutPosition() != getItemCount() - 1);
        Resources resources = MeiDaDaApp.sContext.getResources();
        // Position 1 gets red text and the selected icon; every other row gets gray text and the
        // normal icon.
        helper.setText(R.id.tv_logistics_progress, item.getAcceptStation())
                .setTextColor(R.id.tv_logistics_progress,helper.getPosition()==1?resources.getColor(R.color.redTextColor):resources.getColor(R.color.grayTextColor));
        helper.setText(R.id.tv_logistics_time, item.getAcceptTime())
                .setTextColor(R.id.tv_logistics_time,helper.getPosition()==1?resources.getColor(R.color.redTextColor):resources.getColor(R.color.grayTextColor));

        helper.setImageResource(R.id.iv_logistics, helper.getPosition() == 1 ? R.mipmap.icon_deliver_goods_select : R.mipmap.icon_deliver_goods_normal);
    }
}
