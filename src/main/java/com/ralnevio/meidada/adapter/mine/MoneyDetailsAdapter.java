/*
 * Lists wallet bills, each with a label, an amount after the yuan sign, and the bill time split
 * into a date and a time. The label and the amount colour depend on the bill status, and only the
 * first row shows the split view.
 */
package com.ralnevio.meidada.adapter.mine;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.mine.MoneyDetailBean;

import java.util.List;

public class MoneyDetailsAdapter extends BaseQuickAdapter<MoneyDetailBean.MoneyDetail, BaseViewHolder> {

    /**
     * This field hides the base adapter's mContext. convert reads this one, so it must be the
     * context passed to the constructor; it is used only to look up colours.
     */
    Context mContext;

    public MoneyDetailsAdapter(Context context, List<MoneyDetailBean.MoneyDetail> moneyBills) {
        super(R.layout.item_money_bill_integral_rebate, moneyBills);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MoneyDetailBean.MoneyDetail item) {
        helper.setVisible(R.id.vw_split, helper.getLayoutPosition() == 0);
        // Status 1 is a deposit and status 0 a top-up, both in red with fixed labels. Statuses 2,
        // 3, 4, 7 and any other status show the bill title in black.
        if (item.getBill_status()==1){
            helper.setText(R.id.tv_money_theme, "缴纳保证金");
            helper.setText(R.id.tv_money, "￥"+ item.getBill_money());
            helper.setTextColor(R.id.tv_money,mContext.getResources().getColor(R.color.redTextColor));
        }else if (item.getBill_status()==4){
            helper.setText(R.id.tv_money_theme, item.getBill_title());
            helper.setText(R.id.tv_money, "￥"+ item.getBill_money());
            helper.setTextColor(R.id.tv_money,mContext.getResources().getColor(R.color.blackTextColor));
        }else if (item.getBill_status()==0){
            helper.setText(R.id.tv_money_theme, "充值");
            helper.setText(R.id.tv_money, "￥"+ item.getBill_money());
            helper.setTextColor(R.id.tv_money,mContext.getResources().getColor(R.color.redTextColor));
        }else if (item.getBill_status()==2||item.getBill_status()==3){
            helper.setText(R.id.tv_money_theme, item.getBill_title());
            helper.setText(R.id.tv_money, "￥"+ item.getBill_money());
            helper.setTextColor(R.id.tv_money,mContext.getResources().getColor(R.color.blackTextColor));
        }else if (item.getBill_status()==7){
            helper.setText(R.id.tv_money_theme, item.getBill_title());
            helper.setText(R.id.tv_money, "￥"+ item.getBill_money());
            helper.setTextColor(R.id.tv_money,mContext.getResources().getColor(R.color.blackTextColor));
        }else {
            helper.setText(R.id.tv_money_theme, item.getBill_title());
            helper.setText(R.id.tv_money, "￥"+ item.getBill_money());
            helper.setTextColor(R.id.tv_money,mContext.getResources().getColor(R.color.blackTextColor));
        }



        // The bill time must be non-null and at least 10 characters long. The first 10 characters
        // become the date and the last 8 the time, so a value shaped like "yyyy-MM-dd HH:mm:ss"
        // splits into its date and clock parts.
        String dateTime = item.getBill_time();
        String date = dateTime.substring(0, 10);
        String time = dateTime.substring(dateTime.length() - 8, dateTime.length());
        helper.setText(R.id.tv_money_date, date);
        helper.setText(R.id.tv_money_time, time);
    }
}
