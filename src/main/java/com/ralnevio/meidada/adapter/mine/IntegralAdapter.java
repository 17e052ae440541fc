/*
 * Lists points records, each with the record name, the amount after a plus sign in black text, and
 * its timestamp split into a date line and a time line.
 */
package com.ralnevio.meidada.adapter.mine;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.mine.IntegralBean;

import java.util.List;

public class IntegralAdapter extends BaseQuickAdapter<IntegralBean.Integral, BaseViewHolder> {

    Context mContext;

    public IntegralAdapter(Context context, List<IntegralBean.Integral> moneyBills) {
        super(R.layout.item_money_bill_integral_rebate, moneyBills);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralBean.Integral item) {
        helper.setVisible(R.id.vw_split, helper.getLayoutPosition() == 0);
        helper.setText(R.id.tv_money_theme, item.getIntegral_name() + "");
        helper.setText(R.id.tv_money, "+" + item.getIntegral_num());
        helper.setTextColor(R.id.tv_money, mContext.getResources().getColor(R.color.blackTextColor));


        // The first 10 characters become the date and the last 8 the time, so a value shaped like
        // "yyyy-MM-dd HH:mm:ss" splits into its date and clock parts. When the value is null or
        // empty, neither view is set.
        if (!TextUtils.isEmpty(item.getIntegral_time())) {
            String dateTime = item.getIntegral_time();
            String date = dateTime.substring(0, 10);
            String time = dateTime.substring(dateTime.length() - 8, dateTime.length());
            helper.setText(R.id.tv_money_date, date);
            helper.setText(R.id.tv_money_time, time);

        }
    }
}
