/*
 * Binds one time-slot tab per TimeUpCheckBean. Each tab is a fifth of the screen wide and shows
 * the slot's start time as hours and minutes. The time is drawn larger on a checked background
 * when the bean is checked, and smaller otherwise. A state label follows the status: 1 expired, 2
 * started, 3 not started.
 */
package com.ralnevio.meidada.adapter.buy;

import android.content.Context;
import android.text.Html;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.buy.TimeUpCheckBean;
import com.ralnevio.meidada.utils.DensityUtils;

import java.util.List;

public class TimeUpCheckAdapter extends BaseQuickAdapter<TimeUpCheckBean, BaseViewHolder> {

    Context context;

    public TimeUpCheckAdapter(Context context, List<TimeUpCheckBean> data) {
        super(R.layout.item_time_check, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TimeUpCheckBean item) {
        //设置不同尺寸
        RelativeLayout relativeLayout = helper.getView(R.id.rl_ground);
        // The cast requires rl_ground's parent to be a LinearLayout. With a 1080 px screen, each
        // tab gets 1080 / 5 = 216 px.
        LinearLayout.LayoutParams btParams = (LinearLayout.LayoutParams) relativeLayout.getLayoutParams();
        //因为要平分当前屏幕所以除以5
        btParams.width = DensityUtils.getScreenWidth(context) / 5;
        relativeLayout.setLayoutParams(btParams);

        //设置字体大小
        TextView tvHours = helper.getView(R.id.tv_hours);
        TextView view = helper.getView(R.id.tv_state);
        if (!item.getbCheck()) {
            relativeLayout.setBackgroundResource(R.mipmap.icon_time_no_check);
            // Characters from length-8 to length-3 are kept, so a start time ending in "10:30:00"
            // shows "10:30". The string must be at least 8 characters long.
            tvHours.setText(Html.fromHtml("<small><font>" + item.getStartTime().substring(item.getStartTime().length() - 8, item.getStartTime().length() - 3) + "</font></small>"));
        } else {
            relativeLayout.setBackgroundResource(R.mipmap.icon_time_check);
            tvHours.setText(Html.fromHtml("<big><font>" + item.getStartTime().substring(item.getStartTime().length() - 8, item.getStartTime().length() - 3) + "</font></big>"));
        }
        // Any status other than 1, 2 or 3 leaves the label's text unchanged.
        if (item.getStatus() == 1) {
            helper.setText(R.id.tv_state, "已过时");
        } else if (item.getStatus() == 2) {
            helper.setText(R.id.tv_state, "已开抢");
        } else if (item.getStatus() == 3) {
            helper.setText(R.id.tv_state, "未开抢");
        }


    }
}
