/*
 * Shows each rebate record in item_money_bill_integral_rebate as a title, a yuan amount, and a
 * timestamp split into separate date and time labels.
 */
package com.ralnevio.meidada.adapter.mine;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.mine.RebateBean;

import java.util.List;

public class RebateAdapter extends BaseQuickAdapter<RebateBean.Rebate, BaseViewHolder> {
    public RebateAdapter(@Nullable List<RebateBean.Rebate> data) {
        super(R.layout.item_money_bill_integral_rebate, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RebateBean.Rebate item) {
        helper.setText(R.id.tv_money_theme,item.getRebtae_title());
        helper.setText(R.id.tv_money,"￥"+item.getRebate_money());
        String time = item.getRebate_time();
        // The first 10 characters become the date and the last 8 the time, which fits a
        // 19-character date-space-time string. A string shorter than 10 characters makes substring
        // throw, and a null one throws NullPointerException.
        String time1 = time.substring(0, 10);
        String time2 = time .substring(time.length() - 8,time.length());
        helper.setText(R.id.tv_money_date,time1);
        helper.setText(R.id.tv_money_time,time2);
    }
}
